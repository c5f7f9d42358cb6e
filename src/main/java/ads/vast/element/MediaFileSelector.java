/*
 * Chooses the Candidate to play. The constructor sorts the given list highest first, and select
 * then walks it according to the connection type. On a slow link select takes the lowest known
 * bitrate; otherwise it takes the highest one within a cap. Only when no playable candidate states
 * a bitrate does it fall back to selectByArea, which ranks by area times weight.
 */
package ads.vast.element;

import java.util.Collections;
import java.util.List;

import ad.device.SdkUtils;

/**
 * Picks one Candidate, first by bitrate and then by picture area multiplied by weight.
 */
public class MediaFileSelector {

	/**
	 * List of {@link Candidate}
	 */
	private List<Candidate> mediaFiles;

	/**
	 * Creates a new MediaFileSelector object.
	 *
	 * @param mediaFiles
	 *            the media files
	 */
	public MediaFileSelector(List<Candidate> mediaFiles) {
		this.mediaFiles = mediaFiles;
		// This sorts and reverses the caller's list in place, giving descending natural order of
		// Candidate.
		Collections.sort(this.mediaFiles);
		Collections.reverse(this.mediaFiles);
	}

	/**
	 * Caps are in kbit/s, the unit of Candidate.getBitrate.
	 */
	private static final int MAX_BITRATE = 1500;

	private static final int TV_MAX_BITRATE = 5000;

	/**
	 * Selects the best media file.
	 *
	 * @return the selected media file
	 */
	public Candidate select() {
		Candidate preSelect = null;
		// Read once per call, so the bitrate scan and the area fallback both use the same answer.
		int connectionType = getConnectionType();
		// Connection types 0 to 3 count as slow.
		boolean isSlowConnection = connectionType == 1 || connectionType == 2
				|| connectionType == 3 || connectionType == 0;

		if (isSlowConnection) {
			// Walking from the end of the descending list reaches the lowest bitrate first;
			// bitrates 3000, 1200 and 800 select 800.
			for (int i = mediaFiles.size() - 1; i >= 0; i--) {
				if (mediaFiles.get(i).getBitrate() != -1 && mediaFiles.get(i).isValid()) {
					preSelect = mediaFiles.get(i);
					break;
				}
			}
		} else {
			int maxBitrate;

			if (SdkUtils.isTelevision()) {
				maxBitrate = TV_MAX_BITRATE;
			} else {
				maxBitrate = MAX_BITRATE;
			}

			// On a fast connection, the first usable candidate with a bitrate up to 1500 kbit/s
			// (5000 on TV) wins. If none qualifies, the last usable one scanned is kept. For
			// example, bitrates 3000 then 1200 select 1200.
			for (int i = 0; i < mediaFiles.size(); i++) {
				if (mediaFiles.get(i).getBitrate() != -1 && mediaFiles.get(i).isValid()) {
					preSelect = mediaFiles.get(i);
					if (preSelect.getBitrate() <= maxBitrate) {
						break;
					}
				}
			}
		}

		// Reached only when no valid candidate has a bitrate other than -1.
		if (preSelect == null) {
			preSelect = selectByArea(isSlowConnection);
		}

		return preSelect;
	}

	/**
	 * select reads the connection type only through this overridable method, so a subclass can
	 * supply its own value.
	 */
	protected int getConnectionType() {
		return SdkUtils.getConnectionType();
	}

	/**
	 * Select by picture area.
	 *
	 * @param slowConnection
	 *            true on a slow connection, to pick the lowest score instead of the highest
	 * @return the candidate
	 */
	private Candidate selectByArea(boolean slowConnection) {
		// -1 marks "no score yet". The method returns null when no candidate is valid.
		float bestScore = -1;
		Candidate selectedByArea = null;
		for (int i = 0; i < mediaFiles.size(); i++) {
			Candidate candidate = mediaFiles.get(i);
			if (candidate.isValid()) {
				// For example, an area of 2.0 and a weight of 0.5 score 1.0. A slow connection
				// picks the lowest score, otherwise the highest.
				float score = candidate.getArea() * candidate.getWeight();
				if (!slowConnection) {
					// The strict comparison keeps the earlier of two equal scores. Because the
					// list is sorted highest first, that is the candidate with the larger or equal
					// area.
					if (score > bestScore || bestScore == -1) {
						bestScore = score;
						selectedByArea = candidate;
					}
				} else {
					if (score < bestScore || bestScore == -1) {
						bestScore = score;
						selectedByArea = candidate;
					}
				}

			}
		}

		return selectedByArea;
	}
}
