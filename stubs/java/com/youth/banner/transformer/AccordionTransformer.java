// Stand-in for the banner widget library's accordion page animation.
package com.youth.banner.transformer;

/**
 * Names the accordion animation. The support-v4 r7 ViewPager under the banner has no page
 * transformers, so pages slide plainly.
 */
public class AccordionTransformer {
}
