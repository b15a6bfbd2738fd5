/*
 * Two click modes; BaseAdInfo.applyClickType uses them to pick which substitution to apply.
 */
package adsdk.core.internal.base.common.click;

public enum ClickType {
    CLICK_AUTO_DOWNLOAD,
    CLICK_NO_AUTO_DOWNLOAD
}
