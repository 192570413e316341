/*
 * Single-method callback that passes a date, as a string, to its implementer.
 */
package com.brisabex.youtubeintegration.Helper;

public interface DateInterface {

    void getDate(String reqDate);
}
