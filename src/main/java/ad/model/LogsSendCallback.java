/*
 * Handles the outcome of one log batch sent by RemoteLogger.flush. Any HTTP response, success or
 * not, ends that batch and reports through onFlushed. Only a transport failure puts the batch back
 * on the owner's pending queue.
 */
package ad.model;

import ad.log.Logger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.List;

class LogsSendCallback implements Callback {

  final RemoteLogger owner;
  final List logs;

  LogsSendCallback(RemoteLogger owner, List logs) {
    this.owner = owner;
    this.logs = logs;
  }

  @Override
  public void onResponse(Call call, Response response) {
    if (response.isSuccessful()) {
      Logger.getInstance().debugWithTag(RemoteLogger.getTag(), "logs sent successfully");
      owner.onFlushed(true);
    } else {
      Logger.getInstance().debugWithTag(RemoteLogger.getTag(), "logs not sent, discarding...");
      owner.onFlushed(false);
    }

    try {
      response.close();
    } catch (Exception ignored) {
    }
  }

  @Override
  public void onFailure(Call call, IOException e) {
    Logger.getInstance().debugWithTag(RemoteLogger.getTag(), "logs not sent, retrying...");
    // Uses the lock that log and flush hold, so the requeue cannot interleave with copying or
    // clearing the queue.
    synchronized (owner.pendingLogs) {
      owner.pendingLogs.addAll(logs);
      owner.onFlushed(false);
    }
  }
}
