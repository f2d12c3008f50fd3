/*
 * Compares each constant in ViewIds with the generated R.id field of the same name, so a view
 * looked up through ViewIds is the one the layouts declare.
 */
package de.evrodex.com;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The ids code reads through ViewIds are the ids the layouts get (res/values/public.xml pins them). */
public class ViewIdsTest {
    /**
     * Each assertion's message is the id's name, so a failure names the constant that differs;
     * only the thirteen names listed here are checked, and a new constant needs its own line.
     */
    @Test public void pinnedIdsEqualResourceIds() {
        assertEquals("ask_permission", ViewIds.ask_permission, R.id.ask_permission);
        assertEquals("btn_submit", ViewIds.btn_submit, R.id.btn_submit);
        assertEquals("downloadingProgressView", ViewIds.downloadingProgressView, R.id.downloadingProgressView);
        assertEquals("emptyText", ViewIds.emptyText, R.id.emptyText);
        assertEquals("et_email", ViewIds.et_email, R.id.et_email);
        assertEquals("et_message", ViewIds.et_message, R.id.et_message);
        assertEquals("et_name", ViewIds.et_name, R.id.et_name);
        assertEquals("luckyWheel", ViewIds.luckyWheel, R.id.luckyWheel);
        assertEquals("permission_layout", ViewIds.permission_layout, R.id.permission_layout);
        assertEquals("permission_text", ViewIds.permission_text, R.id.permission_text);
        assertEquals("play", ViewIds.play, R.id.play);
        assertEquals("recyclerviewHome", ViewIds.recyclerviewHome, R.id.recyclerviewHome);
        assertEquals("searchView", ViewIds.searchView, R.id.searchView);
    }
}
