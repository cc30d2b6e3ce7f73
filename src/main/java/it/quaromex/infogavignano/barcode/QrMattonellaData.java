/*
 * Holds one tile record parsed from a semicolon-separated string of the form
 * code;url;imageUrl;description. An empty url or image field is replaced by a fixed fallback
 * address, and toString joins the four fields back with semicolons.
 */
package it.quaromex.infogavignano.barcode;

public class QrMattonellaData {

    private final String codice;
    private final String url;
    private final String urlImage;

    private final String description;

    public QrMattonellaData(String values) {
        // The limit of 4 lets the description keep its own semicolons: "A1;;;Testo; altro" gives
        // code "A1", both fallback URLs and description "Testo; altro". Input with fewer than four
        // fields throws ArrayIndexOutOfBoundsException.
        String[] detail = values.split(";", 4);
        codice = detail[0];
        url = detail[1].length() == 0 ? "http://www.tourist-office.example" :detail[1];
        urlImage = detail[2].length() == 0 ? "http://www.tourist-office.example/app/qrcode_error.jfif" : detail[2];
        description = detail[3];
    }

    public String getCodice() {
        return codice;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Empty input fields come back as the fallback URLs, so the output can differ from the parsed
     * string.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(codice)
                .append(";")
                .append(url)
                .append(";")
                .append(urlImage)
                .append(";")
                .append(description);
        return sb.toString();
    }
}
