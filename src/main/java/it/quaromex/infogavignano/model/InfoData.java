/*
 * Parses one semicolon-separated line into a link URL, an image URL and a description, exposed
 * through getters.
 */
package it.quaromex.infogavignano.model;

public class InfoData {
    private String urlInfoSource;
    private String urlInfoImageSource;
    private String urlInfoDescrSource;

    public InfoData(final String row) {
        if (row == null) return;

        // Limit 3 splits only at the first two semicolons, so the description may hold its own:
        // "u;i;a;b" gives "u", "i" and "a;b". A null row leaves all three fields null.
        String[] detail = row.split(";", 3);
        this.urlInfoSource = detail[0];
        this.urlInfoImageSource = detail[1];
        this.urlInfoDescrSource = detail[2];
    }

    public String getUrlInfoSource()

    {
        return urlInfoSource;
    }

    public String getUrlInfoImageSource() {
        return urlInfoImageSource;
    }

    public String getUrlInfoDescrSource() {
        return urlInfoDescrSource;
    }

    @Override
    public String toString() {
        // The description is left out of the text form.
        return "InfoData{" +
                "urlInfoSource='" + urlInfoSource + '\'' +
                ", urlInfoImageSource='" + urlInfoImageSource + '\'' +
                '}';
    }
}
