package ads.vast.element;

import java.util.Collections;
import java.util.List;

import ad.device.SdkUtils;

/**
 * Picks one Candidate, first by delay and then by price multiplied by weight.
 */
public class ProviderSelector {

	/**
	 * List of {@link Candidate}
	 */
	private List<Candidate> providers;

	/**
	 * Creates a new ProviderSelector object.
	 *
	 * @param providers
	 *            the providers
	 */
	public ProviderSelector(List<Candidate> providers) {
		this.providers = providers;
		// This sorts and reverses the caller's list in place, giving descending natural order of
		// Candidate.
		Collections.sort(this.providers);
		Collections.reverse(this.providers);
	}

	private static final int DEVICE_DELAY = 1500;

	private static final int TV_DEVICE_DELAY = 5000;

	/**
	 * Selects the best provider.
	 *
	 * @return the selected provider
	 */
	public Candidate select() {
		Candidate preSelect = null;
		int intConnectionType = getConnectionType();
		// Connection types 0 to 3 count as slow.
		boolean isSlowConnection = intConnectionType == 1 || intConnectionType == 2
				|| intConnectionType == 3 || intConnectionType == 0;

		if (isSlowConnection) {
			for (int i = providers.size() - 1; i >= 0; i--) {
				if (providers.get(i).getDelay() != -1 && providers.get(i).isValid()) {
					preSelect = providers.get(i);
					break;
				}
			}
		} else {
			int selectedDelay;

			if (SdkUtils.isTelevision()) {
				selectedDelay = TV_DEVICE_DELAY;
			} else {
				selectedDelay = DEVICE_DELAY;
			}

			// On a fast connection, the first usable candidate with delay up to 1500 ms (5000 on
			// TV) wins. If none qualifies, the last usable one scanned is kept. For example,
			// delays 3000 then 1200 select 1200.
			for (int i = 0; i < providers.size(); i++) {
				if (providers.get(i).getDelay() != -1 && providers.get(i).isValid()) {
					preSelect = providers.get(i);
					if (preSelect.getDelay() <= selectedDelay) {
						break;
					}
				}
			}
		}

		// Reached only when no valid candidate has a delay other than -1.
		if (preSelect == null) {
			preSelect = selectByTreatmentPrice(isSlowConnection);
		}

		return preSelect;
	}

	protected int getConnectionType() {
		return SdkUtils.getConnectionType();
	}

	/**
	 * Select by treatment price.
	 *
	 * @param slowDevice
	 *            true on a slow connection, to pick the lowest score instead of the highest
	 * @return the candidate
	 */
	private Candidate selectByTreatmentPrice(boolean slowDevice) {
		// -1 marks "no score yet". The method returns null when no candidate is valid.
		float priceScore = -1;
		Candidate selectedByPrice = null;
		for (int i = 0; i < providers.size(); i++) {
			Candidate c = providers.get(i);
			if (c.isValid()) {
				// For example, a price of 2.0 and a weight of 0.5 score 1.0. A slow connection
				// picks the lowest score, otherwise the highest.
				float newPrice = c.getPrice() * c.getWeight();
				if (!slowDevice) {
					if (newPrice > priceScore || priceScore == -1) {
						priceScore = newPrice;
						selectedByPrice = c;
					}
				} else {
					if (newPrice < priceScore || priceScore == -1) {
						priceScore = newPrice;
						selectedByPrice = c;
					}
				}

			}
		}

		return selectedByPrice;
	}
}
