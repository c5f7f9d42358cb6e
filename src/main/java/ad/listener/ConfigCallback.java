/*
 * Turns the OkHttp outcome of one configuration request into calls on its RemoteConfig owner. A
 * readable JSON object body goes to handleResponse. A transport error, a non-success status, a
 * missing or unreadable body, or text that is not a JSON object goes to notifyFailure.
 */
package ad.listener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigCallback implements Callback {

  final RemoteConfig owner;

  ConfigCallback(RemoteConfig owner) {
    this.owner = owner;
  }

  @Override
  public void onResponse(Call call, Response response) {

    if (!response.isSuccessful() || response.body() == null) {
      // ConfigException is an inner class, so it is created through the owner instance.
      owner.notifyFailure(owner.new ConfigException());
    } else {
      String responseBody = null;
      try {
        responseBody = response.body().string();
      } catch (IOException e) {
        owner.notifyFailure(e);
      }

      // A null body string (unreadable body, already reported) reports nothing more to the owner.
      if (responseBody != null) {
        try {
          owner.handleResponse(new JSONObject(responseBody));
        } catch (JSONException e) {
          owner.notifyFailure(owner.new ConfigException());
        }
      }
    }

    // The close runs after both branches so the response is released whichever result was
    // reported; errors while closing are swallowed.
    try {
      response.close();
    } catch (Exception ignored) {
    }
  }

  @Override
  public void onFailure(Call call, IOException e) {
    owner.notifyFailure(e);
  }
}
