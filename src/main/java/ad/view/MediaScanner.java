/*
 * Asks the media scanner to index one file: scanFile creates a client holding the path and opens a
 * MediaScannerConnection; the client scans once connected and disconnects when the scan completes.
 */
package ad.view;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanner {

    private MediaScanner() {
    }

    public static MediaScanner getInstance() {
        return new MediaScanner();
    }

    public void scanFile(Context context, String filePath) {
        MediaScanClient client = new MediaScanClient(filePath);
        MediaScannerConnection connection = new MediaScannerConnection(context, client);
        // Stored before connect so onMediaScannerConnected finds the connection.
        client.setConnection(connection);
        connection.connect();
    }

    private class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {

        private final String path;
        private MediaScannerConnection connection;

        private MediaScanClient(String path) {
            this.path = path;
        }

        private void setConnection(MediaScannerConnection connection) {
            this.connection = connection;
        }

        @Override
        public void onMediaScannerConnected() {
            if (this.connection != null) {
                // A null MIME type lets the scanner infer the type from the file extension.
                connection.scanFile(path, null);
            }
        }

        @Override
        public void onScanCompleted(String scannedPath, Uri uri) {
            if (this.connection != null) {
                connection.disconnect();
            }
        }
    }
}
