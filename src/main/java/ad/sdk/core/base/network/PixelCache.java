/*
 * Sends pixel requests as asynchronous GET calls through OkHttp, and keeps failed or offline
 * persistent ones in a queue that is mirrored to a private file. Construction replays the calls
 * saved in the file, deletes the file and registers a ConnectivityReceiver on the application
 * context; that receiver drives flushPendingCalls when the network changes. enqueue either sends a
 * call at once, after draining the queue, or stores it while offline, and PixelCallback puts
 * failed persistent calls back through addPendingCall. The static lock guards the queue and the
 * file together, while the instance monitor serialises attach, enqueue and flush.
 */
package ad.sdk.core.base.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import ad.device.FileUtil;
import ad.device.SdkUtils;
import ad.log.Logger;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.UnknownServiceException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class PixelCache {

    private static final String LOG_TAG = "c";
    /**
     * Static so that the queue and its file share one guard. Queue changes and file reads and
     * writes all hold it.
     */
    private static final Object lock = new Object();


    private Context context;
    private BroadcastReceiver connectivityReceiver;

    OkHttpClient client;
    /**
     * Oldest call first. Each change is followed by rewriting the whole list to
     * pendingURLCalls.bin.
     */
    private ArrayList<PendingPixelCall> pendingCalls;

    // After this time we will drop the call
    private long maxAgeMillis = TimeUnit.DAYS.toMillis(1);
    private static PixelCache instance;


    /**
     * Serialized as part of the persisted list. An expiry of -1 marks a one-shot call; otherwise
     * it is an absolute wall-clock deadline.
     */
    static class PendingPixelCall implements Serializable {
        private String url;
        private long expiry; // System.currentTimeMillis

        public PendingPixelCall(String url, long expiry) {
            this.url = url;
            this.expiry = expiry;
        }

    }

    public PixelCache(Context context, OkHttpClient client) {

        this.client = client;
        this.pendingCalls = new ArrayList<PendingPixelCall>();

        this.attachContext(context);

        ArrayList<PendingPixelCall> calls;

        synchronized (lock) {
          // Calls saved by an earlier run. The file is deleted right after reading, so calls that
          // fail again reach the file only through addPendingCall rewriting it.
          calls = (ArrayList<PendingPixelCall>) FileUtil.readObject(this.context,
                    "SCSLibraryCache", "pendingURLCalls.bin");

            // just clear the old file
            File dir = this.context.getDir("SCSLibraryCache", Context.MODE_PRIVATE);
            File file = new File(dir, "pendingURLCalls.bin");
            FileUtil.deleteRecursive(file);
        }

        if(calls != null) {
            try {
                // executeCall drops expired entries. Any exception stops the replay of the
                // remaining calls.
                for (PendingPixelCall pendingPixelCall : calls) {
                    executeCall(pendingPixelCall);
                }
            }
            catch (Exception e){
                // just ignore errors
            }
        }
    }

    static String getTag() {
        return LOG_TAG;
    }

    /**
     * Compares against the application context, so passing different activities of the same app
     * does nothing. Any earlier registration is removed first so the receiver is not registered
     * twice; the IllegalArgumentException thrown when it was not registered is ignored.
     */
    synchronized private void attachContext(Context newContext) {
        // already attached
        if(newContext.getApplicationContext() == context)
            return;

        if(this.context != null && connectivityReceiver != null) {
            try {
                this.context.unregisterReceiver(connectivityReceiver);
                Logger.getInstance().debugWithTag(LOG_TAG, "UN-REGISTER for context " + this.context);
            } catch (IllegalArgumentException e){}

        }

        this.context = newContext.getApplicationContext();

        if(connectivityReceiver == null)
            connectivityReceiver = new ConnectivityReceiver(this);
        if(this.context != null) {
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            this.context.registerReceiver(connectivityReceiver, intentFilter);
            Logger.getInstance().debugWithTag(LOG_TAG, "attach to context " + this.context);
        }
    }

    private PendingPixelCall pollPendingCall() {
        synchronized (lock) {
            // remove(0) throws IndexOutOfBoundsException on an empty queue, and that is how
            // flushPendingCalls learns the queue is exhausted. The file is rewritten after each
            // removal so it matches memory.
            PendingPixelCall call = pendingCalls.remove(0);

            FileUtil.writeObject(context, pendingCalls, "SCSLibraryCache",
                    "pendingURLCalls.bin");

            return call;
        }
    }

    synchronized public void flushPendingCalls() {
        if(context == null)
            return;


        synchronized (lock){
            try {
                // Sends calls oldest first while the device reports a connection, and ends when
                // polling an empty queue throws. Calls that fail come back through addPendingCall
                // from the callback thread, which waits on the same lock.
                while (isOnline()) {
                    PendingPixelCall call = pollPendingCall();
                    executeCall(call);
                }
            } catch(IndexOutOfBoundsException e){}
        }

    }

    /**
     * Creates the singleton on the first call with a non-null context. A null context only returns
     * the current instance, which is null until then.
     */
    synchronized public static PixelCache getInstance(Context context) {
        if(context != null ) {
            if (instance == null) {
                instance = new PixelCache(context, SdkUtils.getHttpClient());
            } else if (instance.context == null) {
                instance.attachContext(context);
            }
        }


        return instance;
    }

    synchronized public void enqueue(String urlString, boolean persistent){

        if(urlString == null){
            return;
        }

        // Square brackets are percent-encoded before the request is built, e.g. a[1] becomes
        // a%5B1%5D.
        urlString = urlString.replace("[", "%5B").replace("]", "%5D");

        if(context == null)
            return;

        // -1 marks a one-shot call. Persistent calls get now plus maxAgeMillis.
        long expiry = -1;

        if(persistent){
            expiry =  System.currentTimeMillis() + maxAgeMillis;
        }


        PendingPixelCall call = new PendingPixelCall(urlString, expiry);

        // When online, older queued calls go first, then this one. When offline, only persistent
        // calls are kept and the others are dropped.
        if(isOnline()) {
            flushPendingCalls();
            executeCall(call);
        }
        else if(persistent){
            addPendingCall(call);
        }
    }



    void addPendingCall(PendingPixelCall call) {
        synchronized (lock){
            pendingCalls.add(call);
            FileUtil.writeObject(context, pendingCalls, "SCSLibraryCache",
                    "pendingURLCalls.bin");
        }
    }




    protected boolean isOnline() {
        return SdkUtils.isNetworkConnected(context);

    }

    /**
     * OkHttp reports blocked plain-HTTP traffic as an UnknownServiceException whose message starts
     * with CLEARTEXT. PixelCallback uses this check to avoid requeueing such calls.
     */
    boolean isCleartextError(IOException e) {
        return e instanceof UnknownServiceException && e.getMessage() != null &&
                 e.getMessage().toLowerCase().startsWith("cleartext");
    }


    private void executeCall(PendingPixelCall call) {

        String urlString = call.url;
        long callValidTime = call.expiry;

        // A call is sent only if it is one-shot or not yet expired; expired calls are discarded
        // without a log. An invalid URL makes builder.url throw IllegalArgumentException, which is
        // logged and the call dropped. The result arrives asynchronously in PixelCallback.
        if(callValidTime == -1 || callValidTime > System.currentTimeMillis()) {

            try {


                Request.Builder builder = new Request.Builder();
                builder.url(urlString);

                Request request = builder.build();

                client.newCall(request).enqueue(new PixelCallback(this, callValidTime, urlString, call));
            }
            catch (IllegalArgumentException ex) {
                Logger.getInstance().debugWithTag(LOG_TAG, "Illegal pixel url:" + urlString );
            }
        }

    }

}
