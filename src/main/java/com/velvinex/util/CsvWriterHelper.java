/*
 * Builds CSV fields one at a time: every addStuff overload wraps its value in double quotes and
 * appends a comma, so callers concatenate the results into a row. For example, addStuff(42) gives
 * quote, 42, quote, comma.
 */
package com.velvinex.util;

public class CsvWriterHelper {

    private static final String QUOTE = "\"";

    public static String addStuff(Integer text) {
        String newEntry = QUOTE + text + QUOTE + ",";

        return newEntry;
    }

    public static String addStuff(Long text) {
        String newEntry = QUOTE + text + QUOTE + ",";

        return newEntry;
    }

    public static String addStuff(boolean value) {
        String newEntry = QUOTE + value + QUOTE + ",";

        return newEntry;
    }

    /**
     * A null string becomes <blank>, and inner double quotes become single quotes before trimming,
     * so no inner quote can close the field early. A null Integer or Long prints as null instead.
     */
    public static String addStuff(String text) {
        if (text == null) {
            text = "<blank>";
        }
        text = text.replace(QUOTE, "'"); // get rid of any troublesome quotes
        // inside the actual text
        String newEntry = QUOTE + text.trim() + QUOTE + ",";

        return newEntry;
    }

}
