/*
 * Unit checks of RemoteLogger's filtering by minimum level and per-level sampling rate, and of the
 * LogNode equality used when nodes are held in sets.
 */
package ad.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ad.device.MapUtils;
import analytics.nodes.ErrorDetail;
import analytics.nodes.LogNode;

import java.util.HashSet;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteLoggerTest {

	@Test
	public void levelsBelowTheMinimumAndZeroSamplingRatesAreDropped() throws Exception {
		RemoteLogger logger = new RemoteLogger("http://127.0.0.1:1/log", "test");
		// Before any config arrives nothing is logged, not even errors.
		assertFalse(logger.shouldLog(LogEntry.LogLevel.ERROR));

		logger.updateConfig(MapUtils.toMap(new JSONObject(
				"{\"minLogLevel\":\"warning\",\"samplingRate\":{\"info\":1,\"warning\":1,\"error\":0}}")));
		// INFO is below the warning minimum, so no entry is built and null comes back.
		assertNull(logger.createEntry("m", LogEntry.LogLevel.INFO, "t", null, null));
		assertTrue(logger.shouldLog(LogEntry.LogLevel.WARNING));
		// A sampling rate of 0 drops error even though error is above the minimum level.
		assertFalse(logger.shouldLog(LogEntry.LogLevel.ERROR));

		logger.updateConfig(MapUtils.toMap(new JSONObject("{\"minLogLevel\":\"verbose\"}")));
		// After a config without samplingRate, warning is no longer logged, even under the lower
		// verbose minimum.
		assertFalse(logger.shouldLog(LogEntry.LogLevel.WARNING));
	}

	@Test
	public void equalLogNodesAreKeptOnceInASet() {
		HashSet<LogNode> nodes = new HashSet<>();
		nodes.add(new ErrorDetail("refused", "http://127.0.0.1/ad", 5000, null, null));
		nodes.add(new ErrorDetail("refused", "http://127.0.0.1/ad", 5000, null, null));
		// Two ErrorDetail nodes built from the same values count as equal, so the set keeps one.
		assertEquals(1, nodes.size());
	}
}
