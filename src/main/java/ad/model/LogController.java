package ad.model;

public interface LogController {

  void reportInvalidParameters(HttpMethod method);

  void reportWrongSiteId();

  /**
   * The verb handed to reportInvalidParameters. Only POST and GET exist.
   */
  public static enum HttpMethod {
    POST,
    GET;
  }
}
