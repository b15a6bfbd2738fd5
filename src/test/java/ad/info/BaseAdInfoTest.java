/*
 * Checks BaseAdInfo as parsed from JSON by the SDK's shared Gson: copying, click-type substitution
 * in the landing page and float card, click areas, DSP weights, asset lookups, video detection
 * together with Java serialization, and the texts driven by parameters. Each test reads a fresh
 * object from the fixture or a small variant of it, so no test sees another's changes.
 */
package ad.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import adsdk.core.internal.base.common.click.ClickType;

import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseAdInfoTest {
    /**
     * In the fixture, autoStr holds a 'from = to' pair with spaces and nonAutoStr holds three
     * parts. The assets are one materialType 2 entry followed by two materialType 1 entries.
     */
    static final String JSON = "{\"id\":42,\"title\":\"t\",\"landingPageUrl\":\"http://127.0.0.1/land?dl_0&x_1\","
            + "\"floatCardData\":\"dl_0\",\"autoStr\":\"dl_0 = dl_1\",\"nonAutoStr\":\"x_1=x_2=x_3\","
            + "\"clickArea\":\"button, image\",\"nonAutoDownloadArea\":\"title\","
            + "\"assets\":[{\"materialType\":2,\"url\":\"o\"},{\"materialType\":1,\"url\":\"c1\"},{\"materialType\":1,\"url\":\"c2\"}],"
            + "\"adControl\":{\"dspWeight\":[{\"dsp\":\"a\",\"weight\":3,\"placementId\":\"p\"}]},"
            + "\"parameters\":{\"popStyle\":\"1\",\"orientation\":\"horizontal\",\"install\":\"打开\"},\"sdkAdDetail\":{\"isAA\":0}}";

    /**
     * Parses with the same Gson that the tests later use to compare objects as JSON text.
     */
    static BaseAdInfo read(String json) {
        return GsonHolder.getGson().fromJson(json, BaseAdInfo.class);
    }

    @Test
    public void copyIsAnEqualSeparateObject() {
        BaseAdInfo info = read(JSON);
        BaseAdInfo copy = info.copy();
        assertNotSame(info, copy);
        // Comparing the Gson output checks every serialized field at once. Changing the copy's
        // title afterwards shows the two objects do not share that state.
        assertEquals(GsonHolder.getGson().toJson(info), GsonHolder.getGson().toJson(copy));
        copy.setTitle("other");
        assertEquals("t", info.getTitle());
        assertEquals(42, copy.getId());
    }

    @Test
    public void clickTypeReplacesItsPairInTheLandingPageAndTheFloatCard() {
        BaseAdInfo info = read(JSON);
        // With auto download, 'dl_0' is replaced by 'dl_1', with the spaces around '=' ignored.
        // The query 'dl_0&x_1' becomes 'dl_1&x_1' and the float card 'dl_0' becomes 'dl_1'.
        info.applyClickType(ClickType.CLICK_AUTO_DOWNLOAD);
        assertEquals("http://127.0.0.1/land?dl_1&x_1", info.getLandingPageUrl());
        assertEquals("dl_1", info.getFloatCardData());

        info.applyClickType(ClickType.CLICK_NO_AUTO_DOWNLOAD);   // "x_1=x_2=x_3" is no pair: nothing changes
        // A null click type is expected to leave the URL unchanged.
        info.applyClickType(null);
        assertEquals("http://127.0.0.1/land?dl_1&x_1", info.getLandingPageUrl());

        // With a two-part 'x_1=x_2' pair, the no-auto type swaps x_1 for x_2 in the URL. The float
        // card holds no x_1 and stays 'dl_0'.
        BaseAdInfo nonAuto = read(JSON.replace("x_1=x_2=x_3", "x_1=x_2"));
        nonAuto.applyClickType(ClickType.CLICK_NO_AUTO_DOWNLOAD);
        assertEquals("http://127.0.0.1/land?dl_0&x_2", nonAuto.getLandingPageUrl());
        assertEquals("dl_0", nonAuto.getFloatCardData());
    }

    @Test
    public void clickAndNonAutoDownloadAreas() {
        BaseAdInfo info = read(JSON);
        // clickArea has a space after its comma, yet both 'button' and 'image' match, so each
        // entry is expected to be trimmed.
        assertTrue(info.isInClickArea("image"));
        assertTrue(info.isInClickArea("button"));
        assertFalse(info.isInClickArea("title"));
        assertTrue(info.isInNonAutoDownloadArea("title"));
        assertFalse(info.isInNonAutoDownloadArea("image"));
        // With no area strings at all, both lookups answer false rather than failing.
        BaseAdInfo empty = read("{}");
        assertFalse(empty.isInClickArea("image"));
        assertFalse(empty.isInNonAutoDownloadArea("title"));
    }

    @Test
    public void dspWeightsAndAssets() throws Exception {
        BaseAdInfo info = read(JSON);
        // dspWeight under adControl comes back as a JSONArray whose objects keep the same three
        // keys. With no adControl the result is null, not an empty array.
        JSONArray weights = info.getDspWeightJson();
        assertEquals(1, weights.length());
        assertEquals("a", weights.getJSONObject(0).getString("dsp"));
        assertEquals(3, weights.getJSONObject(0).getInt("weight"));
        assertEquals("p", weights.getJSONObject(0).getString("placementId"));
        assertNull(read("{}").getDspWeightJson());

        // Click assets are the materialType 1 entries in their order. getFirstAssetUrl returns the
        // first asset of any type, here the type 2 one, and null when there are no assets.
        assertEquals(List.of("c1", "c2"), info.getClickAssetUrls());
        assertEquals("c1", info.getFirstClickAssetUrl());
        assertEquals("o", info.getFirstAssetUrl());
        assertFalse(info.hasVideoAsset());
        // An asset of materialType 3 counts as video; the fixture's types 1 and 2 do not.
        assertTrue(read("{\"assets\":[{\"materialType\":3,\"url\":\"v\"}]}").hasVideoAsset());
        assertNull(read("{}").getFirstAssetUrl());
    }

    @Test
    public void aVideoAdIsVideoMaterialAndGoesThroughJavaSerialization() throws Exception {
        // isVideoMaterial follows the top-level materialType, where 2 means video, unlike asset
        // type 2.
        BaseAdInfo video = read("{\"materialType\":2,\"sdkAdDetail\":{\"videoTemplate\":{\"id\":7}}}");
        assertTrue(video.isVideoMaterial());
        assertFalse(read("{\"materialType\":1}").isVideoMaterial());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The round trip only succeeds if every nested object, the video template included,
        // survives Java serialization. The Gson comparison then checks that nothing was lost.
        new ObjectOutputStream(bytes).writeObject(video);
        BaseAdInfo back = (BaseAdInfo) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(GsonHolder.getGson().toJson(video), GsonHolder.getGson().toJson(back));
    }

    @Test
    public void orientationPopUpAndParameterTexts() {
        BaseAdInfo info = read(JSON);
        // The fixture's orientation is 'horizontal', so the object is not vertical.
        assertFalse(info.isVerticalOrientation());
        assertTrue(info.shouldShowPop());
        assertFalse(info.isAaAd());
        assertEquals("打开", info.getInstallText());
        // Texts missing from a present parameters object get fixed defaults. An object with no
        // parameters gives empty install and detail texts, as checked below.
        assertEquals("立即下载", info.getUninstallText());
        assertEquals("查看详情", info.getDetailText());

        // Changing only isAA from 0 to 1 turns the pop-up off even though popStyle is still '1'.
        BaseAdInfo aa = read(JSON.replace("\"isAA\":0", "\"isAA\":1"));
        assertTrue(aa.isAaAd());
        assertFalse(aa.shouldShowPop());

        BaseAdInfo bare = read("{}");
        // With nothing parsed, orientation defaults to vertical and no pop-up is shown.
        assertTrue(bare.isVerticalOrientation());
        assertFalse(bare.shouldShowPop());
        assertEquals("", bare.getInstallText());
        assertEquals("", bare.getDetailText());
    }
}
