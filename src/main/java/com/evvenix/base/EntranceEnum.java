/*
 * Names the places that can ask for a template view.
 */
package com.evvenix.base;

/** Where a template view is shown. */
public enum EntranceEnum {
    /**
     * Passed to TemplateHelper.getTemplateView.
     */
    NEWS
}
