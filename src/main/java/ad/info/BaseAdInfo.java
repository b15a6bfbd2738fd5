/*
 * Holds the data for one ad as read from server JSON, with Gson mapping each annotated field by
 * its key, plus nested holder types for assets, display control with DSP weights, display
 * parameters, SDK detail and a video template. Most members are plain accessors; the rest derive
 * answers from that data, such as the first click asset, whether a video asset exists, the
 * orientation, or whether a pop should show. Click handling rewrites the landing page URL and the
 * float card data in place, using an "old=new" pair parsed from autoStr or nonAutoStr according to
 * the click type. copy() makes an independent instance through a Gson round trip, and
 * getDspWeightJson() lazily turns the configured DSP weights into a cached org.json array.
 */
package ad.info;

import android.app.Activity;
import android.text.TextUtils;

import adsdk.core.internal.base.common.click.ClickType;
import adsdk.core.internal.base.common.util.Logger;
import adsdk.core.internal.base.common.util.text.TextReplaceUtil;

import com.google.gson.annotations.SerializedName;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseAdInfo implements Serializable {
    /**
     * Log tag passed to Logger for the per-entry exception in getDspWeightJson and the failure in
     * copy.
     */
    private static final String TAG = "BaseAdInfo";
    /**
     * Ad-level material codes that isVideoMaterial compares with materialType; they are a separate
     * code set from the ASSET_TYPE values, where video is 3 rather than 2.
     */
    public static final int MATERIAL_TYPE_IMAGE = 1;
    public static final int MATERIAL_TYPE_VIDEO = 2;
    public static final String ORIENTATION_HORIZONTAL = "horizontal";
    /**
     * Codes compared with Asset.materialType: 1 selects click assets in getClickAssetUrls and
     * getFirstClickAssetUrl, and 3 marks a video asset in hasVideoAsset.
     */
    private static final int ASSET_TYPE_CLICK = 1;
    private static final int ASSET_TYPE_OTHER = 2;
    private static final int ASSET_TYPE_VIDEO = 3;

    /**
     * Ad-level type that isVideoMaterial tests against MATERIAL_TYPE_VIDEO; it is not read from
     * the asset list.
     */
    @SerializedName("materialType")
    private int materialType;
    @SerializedName("jumpTargetType")
    private String jumpTargetType;
    /**
     * Raw string that applyClickType may rewrite along with landingPageUrl.
     */
    @SerializedName("floatCardData")
    private String floatCardData;
    private String adId;
    private String mediaId;
    private String adTypeName;
    private String activityClassName;
    private long showTime;
    /**
     * Comma-separated list of area tags; isInClickArea strips spaces from it before matching.
     */
    @SerializedName("clickArea")
    private String clickArea;
    @SerializedName("viewMonitorUrls")
    private List<String> viewMonitorUrls;
    @SerializedName("clickMonitorUrls")
    private List<String> clickMonitorUrls;
    @SerializedName("customMonitorUrls")
    private List<String> customMonitorUrls;
    /**
     * Same comma-separated format as clickArea, read by isInNonAutoDownloadArea.
     */
    @SerializedName("nonAutoDownloadArea")
    private String nonAutoDownloadArea;
    /**
     * Expected to hold a single "old=new" pair; parseAutoStr splits it and applyClickType uses it
     * for CLICK_AUTO_DOWNLOAD.
     */
    @SerializedName("autoStr")
    private String autoStr;
    @SerializedName("skipMonitorUrls")
    private List<String> skipMonitorUrls;
    @SerializedName("startDownloadMonitorUrls")
    private List<String> startDownloadMonitorUrls;
    @SerializedName("finishDownloadMonitorUrls")
    private List<String> finishDownloadMonitorUrls;
    @SerializedName("startInstallMonitorUrls")
    private List<String> startInstallMonitorUrls;
    @SerializedName("finishInstallMonitorUrls")
    private List<String> finishInstallMonitorUrls;
    /**
     * Same "old=new" format as autoStr, used for CLICK_NO_AUTO_DOWNLOAD.
     */
    @SerializedName("nonAutoStr")
    private String nonAutoStr;
    @SerializedName("playMonitorUrls")
    private List<String> playMonitorUrls;
    @SerializedName("stopMonitorUrls")
    private List<String> stopMonitorUrls;
    @SerializedName("finishMonitorUrls")
    private List<String> finishMonitorUrls;
    /**
     * Cache for getDspWeightJson; because it is transient it stays out of Java serialization, and
     * the first call after deserialization rebuilds it.
     */
    private transient JSONArray dspWeightJson;
    /**
     * List order matters: getFirstAssetUrl takes index 0, and the click-asset lookups return the
     * first match.
     */
    @SerializedName("assets")
    private List<Asset> assetList;
    @SerializedName("sdkAdDetail")
    private SdkAdDetail sdkAdDetail;
    private long cacheTime;
    @SerializedName("adControl")
    private AdControl adControl;
    private int templateStyle;
    @SerializedName("parameters")
    private Parameters parameters;
    /**
     * Starts at 0, so JSON without an id key leaves getId() returning 0.
     */
    @SerializedName("id")
    private long id = 0;
    @SerializedName("ex")
    private String extra;
    @SerializedName("title")
    private String title;
    @SerializedName("summary")
    private String summary;
    @SerializedName("videoUrl")
    private String videoUrl;
    @SerializedName("brand")
    private String brand;
    @SerializedName("adMark")
    private String adMark;
    @SerializedName("buttonName")
    private String buttonName;
    @SerializedName("adStyle")
    private int adStyle;
    /**
     * isTargetTypeTwo tests this field for the value 2.
     */
    @SerializedName("targetType")
    private int targetType;
    @SerializedName("cpdPrice")
    private int cpdPrice;
    @SerializedName("upId")
    private String upId;
    @SerializedName("deeplink")
    private String deeplink;
    @SerializedName("appChannel")
    private String appChannel;
    @SerializedName("appRef")
    private String appRef;
    @SerializedName("appClientId")
    private String appClientId;
    @SerializedName("appSignature")
    private String appSignature;
    @SerializedName("totalDownloadNum")
    private String totalDownloadNum;
    @SerializedName("packageName")
    private String packageName;
    @SerializedName("rewardType")
    private String rewardType;
    @SerializedName("nonce")
    private String nonce;
    @SerializedName("landingPageUrl")
    private String landingPageUrl;
    @SerializedName("actionUrl")
    private String actionUrl;
    @SerializedName("iconUrl")
    private String iconUrl;

    public long getShowTime() {
        return showTime;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * On the first useful call this builds one JSON object per DspWeight, with keys dsp, weight
     * and placementId, stores each at the same index, and caches the array. Later calls return the
     * cache without reading adControl again.
     */
    public JSONArray getDspWeightJson() {
        if (dspWeightJson != null) {
            return dspWeightJson;
        }
        // Covers a missing adControl key as well as a missing or empty dspWeight array; in that
        // case null is returned and nothing is cached, so the next call checks again.
        if (adControl == null || adControl.dspWeightList == null || adControl.dspWeightList.size() <= 0) {
            return null;
        }
        // The cache is assigned before the loop, so the array is kept and returned even if some
        // entries fail.
        dspWeightJson = new JSONArray();
        // 遍历配置的dsp权重信息
        for (int i = 0; i < adControl.dspWeightList.size(); i++) {
            DspWeight dspWeight = adControl.dspWeightList.get(i);
            JSONObject data = new JSONObject();
            try {
                data.put("dsp", dspWeight.dsp);
                data.put("weight", dspWeight.weight);
                data.put("placementId", dspWeight.placementId);
                // If building one entry throws, the catch logs it and the loop goes on to the next
                // index.
                dspWeightJson.put(i, data);
            } catch (JSONException e) {
                Logger.logException(TAG, "getDspWeight:", e);
            }
        }
        return dspWeightJson;
    }

    public List<String> getFinishDownloadMonitorUrls() {
        return finishDownloadMonitorUrls;
    }

    public List<String> getFinishInstallMonitorUrls() {
        return finishInstallMonitorUrls;
    }

    public List<String> getFinishMonitorUrls() {
        return finishMonitorUrls;
    }

    /**
     * One media asset; its materialType uses the ASSET_TYPE codes, not the ad-level MATERIAL_TYPE
     * codes.
     */
    public static class Asset implements Serializable {
        @SerializedName("materialType")
        public int materialType;
        @SerializedName("url")
        public String url;
        @SerializedName("digest")
        public String digest;
    }

    /**
     * One DSP entry; getDspWeightJson copies its three fields into a JSON object under the same
     * names.
     */
    public static class DspWeight implements Serializable {
        @SerializedName("dsp")
        public String dsp;
        @SerializedName("weight")
        public int weight;
        @SerializedName("placementId")
        public String placementId;
    }

    /**
     * Display control data; in this class only dspWeightList is read, by getDspWeightJson.
     */
    public static class AdControl implements Serializable {
        @SerializedName("duration")
        public long duration;
        @SerializedName("startTimeInMills")
        public long startTimeInMills;
        @SerializedName("endTimeInMills")
        public long endTimeInMills;
        @SerializedName("dspWeight")
        public List<DspWeight> dspWeightList;
    }

    /**
     * Returns the first asset of any type, or null for a null or empty list; that asset's url may
     * itself be null.
     */
    public String getFirstAssetUrl() {
        if (assetList != null && assetList.size() > 0) {
            return assetList.get(0).url;
        }
        return null;
    }

    public static class Parameters implements Serializable {
        @SerializedName("isGDT")
        public String isGdt;
        @SerializedName("dspname")
        public String dspName;
        @SerializedName("popStyle")
        public String popStyle;
        @SerializedName("popScene")
        public String popScene;
        @SerializedName("popExposedTime")
        public String popExposedTime;
        @SerializedName("popExposedIntervalTime")
        public String popExposedIntervalTime;
        @SerializedName("installCacheTime")
        public String installCacheTime;
        /**
         * When the JSON omits these keys, Gson keeps the initial texts because the class has a
         * no-argument constructor; the text getters return "" only when parameters itself is null.
         */
        @SerializedName("uninstall")
        public String uninstallText = "立即下载";
        @SerializedName("install")
        public String installText = "立刻查看";
        @SerializedName("detail")
        public String detailText = "查看详情";
        @SerializedName("templateType")
        public String templateType;
        @SerializedName("orientation")
        public String orientation;
    }

    public String getFloatCardData() {
        return floatCardData;
    }

    /**
     * Null when sdkAdDetail is absent, as well as when the template is unset.
     */
    public String getH5Template() {
        return (sdkAdDetail != null) ? sdkAdDetail.h5Template : null;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getId() {
        return id;
    }

    /**
     * Always returns a new list, which is empty when there are no click assets. Each url is added
     * as it is, so the list can hold nulls. Example: assets of types [1, 3, 1] give the first and
     * third urls, in that order.
     */
    public List<String> getClickAssetUrls() {
        List<String> assetUrls = new ArrayList<>();
        if (assetList != null && assetList.size() > 0) {
            for (Asset asset : assetList) {
                if (asset.materialType == ASSET_TYPE_CLICK) {
                    assetUrls.add(asset.url);
                }
            }
        }
        return assetUrls;
    }

    public String getAdId() {
        return adId;
    }

    public String getJumpTargetType() {
        return jumpTargetType;
    }

    public String getLandingPageUrl() {
        return landingPageUrl;
    }

    public String getNonAutoDownloadArea() {
        return nonAutoDownloadArea;
    }

    public String getNonAutoStr() {
        return nonAutoStr;
    }

    public String getNonce() {
        return nonce;
    }

    public String getPackageName() {
        return packageName;
    }

    public Parameters getParameters() {
        return parameters;
    }

    public List<String> getPlayMonitorUrls() {
        return playMonitorUrls;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public String getRewardType() {
        return rewardType;
    }

    public List<String> getSkipMonitorUrls() {
        return skipMonitorUrls;
    }

    public List<String> getStartDownloadMonitorUrls() {
        return startDownloadMonitorUrls;
    }

    /**
     * Serializes this object to a JSON string and parses it back into a new BaseAdInfo, so the
     * copy does not share nested lists or objects with the original. If either step throws, the
     * message is logged and null is returned, so callers must handle a null copy.
     */
    public BaseAdInfo copy() {
        BaseAdInfo newInfo = null;
        try {
            String jsonStr = GsonHolder.getGson().toJson(this);
            newInfo = GsonHolder.getGson().fromJson(jsonStr, BaseAdInfo.class);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
        return newInfo;
    }

    /**
     * Returns the pair as a two-element array, or null if nonAutoStr is empty, holds only spaces,
     * or does not split into exactly two parts. Example: "a = b" becomes "a=b" and then ["a","b"].
     * "a=b=c" gives three parts, so null. "a=" gives ["a"], because split drops trailing empty
     * strings, so also null. "=b" passes as ["","b"].
     */
    public String[] parseNonAutoStr() {
        if (TextUtils.isEmpty(nonAutoStr)) {
            return null;
        }
        // Only space characters are removed; tabs and other whitespace remain in the parts.
        String originalStr = nonAutoStr.replaceAll(" ", "");
        if (TextUtils.isEmpty(originalStr)) {
            return null;
        }
        String[] originalArr = originalStr.split("=");
        if (originalArr.length != 2) {
            return null;
        }

        return originalArr;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    /**
     * Stores only the activity's class name, not the activity itself; a null activity clears the
     * name.
     */
    public void bindActivity(Activity activity) {
        setActivityClassName(activity != null ? activity.getClass().getName() : null);
    }

    //点击广告， 处理跳转链接：自动下载或非自动下载
    public void applyClickType(ClickType clickType) {
        // Only CLICK_AUTO_DOWNLOAD and CLICK_NO_AUTO_DOWNLOAD change anything, and each uses its
        // own pair: autoStr or nonAutoStr. In the landing page URL and the float card data, the
        // pair's left part is replaced with its right part through TextReplaceUtil. The edits are
        // made on this instance, so a second call works on strings that were already rewritten.
        if (clickType == null) {
            return;
        }

        if (clickType == ClickType.CLICK_AUTO_DOWNLOAD) {
            String[] origArr = parseAutoStr();
            // An unusable autoStr ends the call here; the no-auto branch below cannot apply in any
            // case, since clickType is the auto value.
            if (origArr == null) {
                return;
            }
            String tmpUrl = null;
            String url = getLandingPageUrl();
            // Each target is rewritten only if it contains the left part, and each is checked on
            // its own. Example: with autoStr "AAA=BBB", a landing URL "p?AAA" becomes "p?BBB",
            // while float card data without "AAA" stays as it was.
            if (TextReplaceUtil.contains(url, origArr[0])) {
                tmpUrl = TextReplaceUtil.replace(url, origArr[0], origArr[1]);
                setLandingPageUrl(tmpUrl);
            }

            url = getFloatCardData();
            if (TextReplaceUtil.contains(url, origArr[0])) {
                tmpUrl = TextReplaceUtil.replace(url, origArr[0], origArr[1]);
                setFloatCardData(tmpUrl);
            }
        }

        if (clickType == ClickType.CLICK_NO_AUTO_DOWNLOAD) {
            String[] origArr = parseNonAutoStr();
            if (origArr == null) {
                return;
            }
            String tmpUrl = null;
            String url = getLandingPageUrl();
            // Same steps as the auto branch, using the nonAutoStr pair.
            if (TextReplaceUtil.contains(url, origArr[0])) {
                tmpUrl = TextReplaceUtil.replace(url, origArr[0], origArr[1]);
                setLandingPageUrl(tmpUrl);
            }

            url = getFloatCardData();
            if (TextReplaceUtil.contains(url, origArr[0])) {
                tmpUrl = TextReplaceUtil.replace(url, origArr[0], origArr[1]);
                setFloatCardData(tmpUrl);
            }
        }
    }

    public void setAdControl(AdControl adControl) {
        this.adControl = adControl;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    public void setAssetList(List<Asset> assetList) {
        this.assetList = assetList;
    }

    /**
     * Returns true only if clickAreaStr equals one of the comma-separated tags exactly, including
     * case. Example: clickArea "title, button" is stripped to "title,button", so "button" matches
     * but "Button" and " button" do not. A null argument never matches, because split yields no
     * null entries.
     */
    public boolean isInClickArea(String clickAreaStr) {
        if (TextUtils.isEmpty(clickArea)) {
            return false;
        }
        String originalStr = clickArea.replaceAll(" ", "");
        if (TextUtils.isEmpty(originalStr)) {
            return false;
        }
        String[] originalArr = originalStr.split(",");
        // A string made only of commas, such as ",,", splits into an empty array because trailing
        // empty strings are dropped, so this guard returns false.
        if (originalArr.length <= 0) {
            return false;
        }

        // The loop variable shadows the clickArea field; inside the loop the name means the
        // current tag.
        for (String clickArea : originalArr) {
            if (TextUtils.equals(clickAreaStr, clickArea)) {
                return true;
            }
        }

        return false;
    }

    public List<String> getStartInstallMonitorUrls() {
        return startInstallMonitorUrls;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setTemplateStyle(int templateStyle) {
        this.templateStyle = templateStyle;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setClickMonitorUrls(List<String> clickMonitorUrls) {
        this.clickMonitorUrls = clickMonitorUrls;
    }

    /**
     * Uses the same stripping, splitting and exact matching as isInClickArea, but against
     * nonAutoDownloadArea. Example: "a, b" with tag "b" gives true.
     */
    public boolean isInNonAutoDownloadArea(String tag) {
        if (TextUtils.isEmpty(nonAutoDownloadArea)) {
            return false;
        }
        String originalStr = nonAutoDownloadArea.replaceAll(" ", "");
        if (TextUtils.isEmpty(originalStr)) {
            return false;
        }
        String[] originalArr = originalStr.split(",");
        if (originalArr.length <= 0) {
            return false;
        }

        for (String area : originalArr) {
            if (TextUtils.equals(tag, area)) {
                return true;
            }
        }

        return false;
    }

    public List<String> getStopMonitorUrls() {
        return stopMonitorUrls;
    }

    public AdControl getAdControl() {
        return adControl;
    }

    public void setCpdPrice(int cpdPrice) {
        this.cpdPrice = cpdPrice;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setCustomMonitorUrls(List<String> customMonitorUrls) {
        this.customMonitorUrls = customMonitorUrls;
    }

    public String getSummary() {
        return summary;
    }

    public String getAdMark() {
        return adMark;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setAdMark(String adMark) {
        this.adMark = adMark;
    }

    public void setFinishDownloadMonitorUrls(List<String> finishDownloadMonitorUrls) {
        this.finishDownloadMonitorUrls = finishDownloadMonitorUrls;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getExtra() {
        return extra;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public void setFinishInstallMonitorUrls(List<String> finishInstallMonitorUrls) {
        this.finishInstallMonitorUrls = finishInstallMonitorUrls;
    }

    /**
     * Unlike the text getters below, this returns null, not "", when parameters is missing.
     */
    public String getTemplateType() {
        return (parameters != null) ? parameters.templateType : null;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public void setAppClientId(String appClientId) {
        this.appClientId = appClientId;
    }

    public void setSkipMonitorUrls(List<String> skipMonitorUrls) {
        this.skipMonitorUrls = skipMonitorUrls;
    }

    public String getTitle() {
        return title;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public void setAppRef(String appRef) {
        this.appRef = appRef;
    }

    public void setStartDownloadMonitorUrls(List<String> startDownloadMonitorUrls) {
        this.startDownloadMonitorUrls = startDownloadMonitorUrls;
    }

    public String getTotalDownloadNum() {
        return totalDownloadNum;
    }

    public String getAppClientId() {
        return appClientId;
    }

    public void setAppSignature(String appSignature) {
        this.appSignature = appSignature;
    }

    public void setStartInstallMonitorUrls(List<String> startInstallMonitorUrls) {
        this.startInstallMonitorUrls = startInstallMonitorUrls;
    }

    public String getUpId() {
        return upId;
    }

    public String getAppRef() {
        return appRef;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setViewMonitorUrls(List<String> viewMonitorUrls) {
        this.viewMonitorUrls = viewMonitorUrls;
    }

    /**
     * Returns null when sdkAdDetail or its validationInfo is absent.
     */
    public String getValidationInfo() {
        if (sdkAdDetail != null && sdkAdDetail.validationInfo != null) {
            return sdkAdDetail.validationInfo;
        }
        return null;
    }

    public String getAppSignature() {
        return appSignature;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getAdTypeName() {
        return adTypeName;
    }

    /**
     * Scans in list order and returns the url of the first click asset (type 1), or null if there
     * is none; a matching asset's null url is returned as it is.
     */
    public String getFirstClickAssetUrl() {
        if (assetList != null && assetList.size() > 0) {
            for (Asset asset : assetList) {
                if (asset.materialType == ASSET_TYPE_CLICK) {
                    return asset.url;
                }
            }
        }
        return null;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public VideoTemplate getVideoTemplate() {
        return (sdkAdDetail != null) ? sdkAdDetail.videoTemplate : null;
    }

    public List<Asset> getAssetList() {
        return assetList;
    }

    public void setActivityClassName(String activityClassName) {
        this.activityClassName = activityClassName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getAutoStr() {
        return autoStr;
    }

    public void setFloatCardData(String floatCardData) {
        this.floatCardData = floatCardData;
    }

    public List<String> getViewMonitorUrls() {
        return viewMonitorUrls;
    }

    /**
     * Same parsing and null cases as parseNonAutoStr, applied to autoStr; applyClickType uses it
     * for auto-download clicks.
     */
    public String[] parseAutoStr() {
        if (TextUtils.isEmpty(autoStr)) {
            return null;
        }
        String originalStr = autoStr.replaceAll(" ", "");
        if (TextUtils.isEmpty(originalStr)) {
            return null;
        }
        String[] originalArr = originalStr.split("=");
        if (originalArr.length != 2) {
            return null;
        }

        return originalArr;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    /**
     * True if any asset carries the video asset code 3; the ad-level materialType is not consulted
     * here, see isVideoMaterial.
     */
    public boolean hasVideoAsset() {
        if (assetList != null && assetList.size() > 0) {
            for (Asset asset : assetList) {
                if (asset.materialType == ASSET_TYPE_VIDEO) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns "" only when parameters is null; otherwise it returns whatever the field holds,
     * which is the initial text unless the JSON set it.
     */
    public String getDetailText() {
        return (parameters != null) ? parameters.detailText : "";
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * True only when aaFlag equals 1; a missing sdkAdDetail or isAA key leaves it false.
     */
    public boolean isAaAd() {
        return sdkAdDetail != null && sdkAdDetail.aaFlag == 1;
    }

    public String getInstallText() {
        return (parameters != null) ? parameters.installText : "";
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public boolean isTargetTypeTwo() {
        return targetType == 2;
    }

    public String getUninstallText() {
        return (parameters != null) ? parameters.uninstallText : "";
    }

    public void setJumpTargetType(String jumpTargetType) {
        this.jumpTargetType = jumpTargetType;
    }

    /**
     * A pop needs parameters with a non-empty popStyle, and an ad for which isAaAd is true never
     * shows one, whatever popStyle says.
     */
    public boolean shouldShowPop() {
        return (parameters != null && !TextUtils.isEmpty(parameters.popStyle) && !isAaAd());
    }

    public String getBrand() {
        return brand;
    }

    public void setLandingPageUrl(String landingPageUrl) {
        this.landingPageUrl = landingPageUrl;
    }

    /**
     * Vertical is the default. Only an orientation exactly equal to "horizontal" gives false, so
     * null parameters, a null orientation or "Horizontal" all count as vertical.
     */
    public boolean isVerticalOrientation() {
        return (parameters == null || !TextUtils.equals(parameters.orientation, ORIENTATION_HORIZONTAL));
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    /**
     * Compares the ad-level materialType with MATERIAL_TYPE_VIDEO (2); assets are checked
     * separately by hasVideoAsset.
     */
    public boolean isVideoMaterial() {
        return (materialType == MATERIAL_TYPE_VIDEO);
    }

    public int getTemplateStyle() {
        return templateStyle;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * False when sdkAdDetail is missing; the flag comes from the rewardVideoH5AutoSkip key.
     */
    public boolean isH5AutoSkip() {
        return sdkAdDetail != null && sdkAdDetail.h5AutoSkip;
    }

    public String getClickArea() {
        return clickArea;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public List<String> getClickMonitorUrls() {
        return clickMonitorUrls;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getCpdPrice() {
        return cpdPrice;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getCustomMonitorUrls() {
        return customMonitorUrls;
    }

    public void setTotalDownloadNum(String totalDownloadNum) {
        this.totalDownloadNum = totalDownloadNum;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setUpId(String upId) {
        this.upId = upId;
    }

    public String getActivityClassName() {
        return activityClassName;
    }

    public void setAdTypeName(String adTypeName) {
        this.adTypeName = adTypeName;
    }

    /**
     * SDK-side detail; isAA is an int flag, and isAaAd counts only the value 1.
     */
    public static class SdkAdDetail implements Serializable {
        @SerializedName("isAA")
        public int aaFlag;
        @SerializedName("videoTemplate")
        public VideoTemplate videoTemplate;
        @SerializedName("h5Template")
        public String h5Template;
        @SerializedName("rewardVideoH5AutoSkip")
        public boolean h5AutoSkip;
        @SerializedName("validationInfo")
        public String validationInfo;
    }

    /**
     * Template styling read from JSON. Sizes, margins and the button flags use boxed Double and
     * Integer, so a missing key stays null and can be told apart from 0; the id and time fields
     * are primitives that default to 0.
     */
    public static class VideoTemplate implements Serializable {
        @SerializedName("ctime")
        public long createTime;
        @SerializedName("mtime")
        public long modifyTime;
        @SerializedName("defaultTemplateId")
        public int defaultTemplateId;
        /**
         * Here the JSON key id maps to templateId, separate from the outer ad's own id field.
         */
        @SerializedName("id")
        public long templateId;
        @SerializedName("upid")
        public String templateUpId;
        @SerializedName("titleFontsize")
        public Double titleFontSize;
        @SerializedName("titleFontcolor")
        public String titleFontColor;
        @SerializedName("descFontsize")
        public Double descFontSize;
        @SerializedName("descFontcolor")
        public String descFontColor;
        @SerializedName("titleMarginBottom")
        public Double titleMarginBottom;
        @SerializedName("titleMarginTop")
        public Double titleMarginTop;
        @SerializedName("titleMarginLeft")
        public Double titleMarginLeft;
        @SerializedName("titleMarginRight")
        public Double titleMarginRight;
        @SerializedName("descMarginTop")
        public Double descMarginTop;
        @SerializedName("descMarginBottom")
        public Double descMarginBottom;
        @SerializedName("descMarginLeft")
        public Double descMarginLeft;
        @SerializedName("descMarginRight")
        public Double descMarginRight;
        @SerializedName("imgMarginTop")
        public Double imgMarginTop;
        @SerializedName("imgMarginBottom")
        public Double imgMarginBottom;
        @SerializedName("imgMarginLeft")
        public Double imgMarginLeft;
        @SerializedName("imgMarginRight")
        public Double imgMarginRight;
        @SerializedName("bgColor")
        public String bgColor;
        @SerializedName("hasButton")
        public Integer hasButton;
        @SerializedName("btnTextcolor")
        public String btnTextColor;
        @SerializedName("btnColor")
        public String btnColor;
        @SerializedName("btnMarginBottom")
        public Double btnMarginBottom;
        @SerializedName("btnMarginTop")
        public Double btnMarginTop;
        @SerializedName("btnMarginLeft")
        public Double btnMarginLeft;
        @SerializedName("btnMarginRight")
        public Double btnMarginRight;
        @SerializedName("hasCloseButton")
        public Integer hasCloseButton;
    }
}
