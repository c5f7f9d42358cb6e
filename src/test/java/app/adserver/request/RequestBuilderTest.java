/*
 * Checks RequestBuilder's JSON output for slots and the geo property as exact strings, so field
 * order and spacing are part of what it pins.
 */
package app.adserver.request;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import com.ixridor.sdk.network.entities.AdPlacement;
import com.ixridor.sdk.network.mraid.properties.GeoProperty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.view.AdSize;

@RunWith(RobolectricTestRunner.class)
public class RequestBuilderTest {

	@Test
	public void slotsAndLocationAreWrittenAsValidJson() {
		Location location = new Location("gps");
		location.setLatitude(52.5);
		location.setLongitude(13.25);
		// A null ad size and a null banner entry are left out, leaving only 300x250; the location
		// becomes lat, lon and type 1.
		RequestBuilder inline = RequestBuilder.createJson()
				.addSlots(AdPlacement.INLINE, null, new AdSize[] { null, new AdSize(300, 250) }, false)
				.addProperty(GeoProperty.fromLocation(location));
		assertEquals("{\"creative_dimensions\":[\"300x250\"], \"geo\":{\"lat\":52.5, \"lon\":13.25, \"type\":1}}",
				inline.serialize());

		// For an interstitial, both the given size and the banners are ignored and 1x1 is written.
		RequestBuilder interstitial = RequestBuilder.createJson()
				.addSlots(AdPlacement.INTERSTITIAL, new AdSize(320, 50), null, false);
		assertEquals("{\"creative_dimensions\":[\"1x1\"]}", interstitial.serialize());
	}
}
