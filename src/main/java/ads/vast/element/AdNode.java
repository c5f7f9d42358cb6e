/*
 * Declares AdNode, a marker with no methods that the parsed VAST element classes implement, and
 * nests the ErrorSeverity enum inside it. Each ErrorSeverity constant pairs a VAST error code with
 * a readable message and a reporting level. All three values are set by the constructor and are
 * only read through getters.
 */
package ads.vast.element;

/**
 * Marks the classes read from a VAST document.
 */
public interface AdNode {

  /**
   * VAST errors, each with its VAST error code and the level it is reported with (1 stops the ad,
   * 2 does not).
   */
  enum ErrorSeverity {
    /**
     * Only NON_LINEAR and COMPANION carry level 2, so a failing nonlinear or companion part is
     * reported without stopping the ad. Every other constant, UNDEFINED and VPAID included, stops
     * it.
     */
    XML_PARSING("XML parsing error.", 100, 1),
    SCHEMA_VALIDATION("VAST schema validation error.", 101, 1),
    VERSION_NOT_SUPPORTED("VAST version of response not supported.", 102, 1),
    TRAFFICKING("Trafficking error. Media player received an ad type that it was not expecting.", 200, 1),
    LINEARITY("Video player expecting different linearity.", 201, 1),
    DURATION("Video player expecting different duration.", 202, 1),
    SIZE("Video player expecting different size.", 203, 1),
    WRAPPER("General Wrapper error.", 300, 1),
    WRAPPER_TIMEOUT("Timeout of VAST URI provided in Wrapper element.", 301, 1),
    WRAPPER_LIMIT("Wrapper limit reached.", 302, 1),
    NO_ADS_AFTER_WRAPPER("No VAST response after one or more Wrappers.", 303, 1),
    LINEAR("General Linear error. Video player is unable to display the Linear Ad.", 400, 1),
    MEDIA_FILE_NOT_FOUND("File not found. Unable to find Linear/MediaFile from URI.", 401, 1),
    MEDIA_FILE_TIMEOUT("Timeout of MediaFile URI.", 402, 1),
    MEDIA_FILE_NOT_SUPPORTED("Couldn't find MediaFile that is supported by this video player.", 403, 1),
    MEDIA_FILE_DISPLAY("Problem displaying MediaFile.", 405, 1),
    NON_LINEAR("General NonLinearAds error.", 500, 2),
    COMPANION("General CompanionAds error.", 600, 2),
    UNDEFINED("Undefined Error.", 900, 1),
    VPAID("General VPAID error.", 901, 1);

    private final String description;
    private final int code;
    private final int level;

    ErrorSeverity(String description, int code, int level) {
      this.description = description;
      this.code = code;
      this.level = level;
    }

    public String getDescription() {
      return description;
    }

    /**
     * Ordinal and code differ (XML_PARSING has ordinal 0 and code 100), so the VAST number must
     * always come from here.
     */
    public int getCode() {
      return code;
    }

    public int getLevel() {
      return level;
    }
  }
}
