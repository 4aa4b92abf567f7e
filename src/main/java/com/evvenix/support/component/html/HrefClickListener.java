package com.evvenix.support.component.html;

/**
 * Told when a link of a text built by Html.fromHtml is tapped.
 */
public interface HrefClickListener {

    /** uri is the link's href, text its shown text; style is null (these links carry none). */
    void onHrefClick(String uri, String text, String style);
}
