package ad.model;

public interface LogController {

  void send(HttpMethod method);

  void flush();

  /**
   * The verb handed to send. Only POST and GET exist.
   */
  public static enum HttpMethod {
    POST,
    GET;
  }
}
