package app.model;

import app.util.Checks;

public final class TaggedValue {
    public final String tag;
    public final String value;

    /**
     * The tag goes through Checks.require; the value is stored without any check.
     */
    public TaggedValue(String tag, String value) {
        Checks.require("tag", tag);
        this.tag = tag;
        this.value = value;
    }
}
