/*
 * Checks the two semicolon-separated parsers on their own: a tile's QR value and a row of the info
 * list.
 */
package it.quaromex.infogavignano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import it.quaromex.infogavignano.barcode.QrMattonellaData;
import it.quaromex.infogavignano.model.InfoData;

import org.junit.Test;

public class ParsersTest {

    @Test
    public void tileValueHasFourFieldsKeepsFurtherSemicolonsAndPrintsTheFallbacks() {
        // The empty second and third fields get fallback addresses, which toString shows.
        // Everything after the third separator, semicolons included, stays in the description.
        QrMattonellaData tile = new QrMattonellaData("A1;;;Porta;Romana");

        assertEquals("A1", tile.getCodice());
        assertEquals("Porta;Romana", tile.getDescription());
        assertEquals("A1;http://www.tourist-office.example;http://www.tourist-office.example/app/qrcode_error.jfif;Porta;Romana",
                tile.toString());
    }

    @Test
    public void infoRowHasThreeFieldsAndANullRowLeavesThemNull() {
        // Only the first two semicolons split the row. The description keeps its later semicolon
        // and its leading space.
        InfoData row = new InfoData("http://a.example;file:///android_asset/a.png;Il Comune; orari");

        assertEquals("http://a.example", row.getUrlInfoSource());
        assertEquals("file:///android_asset/a.png", row.getUrlInfoImageSource());
        assertEquals("Il Comune; orari", row.getUrlInfoDescrSource());
        assertNull(new InfoData(null).getUrlInfoSource());
    }
}
