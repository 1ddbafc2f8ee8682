// Stands in for the UserVoice Android SDK (not served by any registry): the help-desk settings.
package com.uservoice.uservoicesdk;

public class Config {
    private final String site;

    /**
     * site is the help desk's host name, e.g. "help.example".
     */
    public Config(String site) {
        this.site = site;
    }

    public String getSite() {
        return site;
    }
}
