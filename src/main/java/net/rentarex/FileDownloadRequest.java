/*
 * Downloads a response body into a file and answers with the file's absolute path and name. On
 * status 200 the body is streamed into saveDirectory, with missing directories created, under the
 * last '/'-separated segment of the request URL. Any exception while saving becomes a SERVER error
 * with code 0 that carries the exception message. Any other status yields a SERVER error whose
 * message carries the status line. Both streams are closed in the finally block whatever the
 * outcome.
 */
package net.rentarex;

import com.ixridor.sdk.network.entities.PictureSaveResponse;

import app.net.request.ApiRequest;
import app.net.request.Request;
import app.net.request.Response;
import app.net.request.ResponseError;
import app.network.util.AdLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

public class FileDownloadRequest extends ApiRequest<PictureSaveResponse>{

	private String saveDirectory;
	
	public FileDownloadRequest( Request.HttpMethod httpMethod, String url, String saveDirectory ) {
		super( httpMethod, url, PictureSaveResponse.class );
		this.saveDirectory = saveDirectory;
	}

    private String fileNameFromUrl(String url) {
        if (url == null || url.length() == 0) throw new IllegalArgumentException("Url path is invalid");
        String[] urlParts = url.split("/");
        return urlParts[urlParts.length-1];
    }

    @Override
	protected void prepareRequest( HttpRequest request ) {
		return;
	}
	
	@Override
	protected Response<PictureSaveResponse> parseResponse( HttpResponse response ){
		
		Response<PictureSaveResponse> result = null;
		int statusCode = response.getStatusLine().getStatusCode();
		
		if( statusCode == HttpStatus.SC_OK ){
			
			InputStream in = null;
			FileOutputStream out = null;
			
			try {
				
				if (saveDirectory == null) {
					throw new IOException("Cant find where to save file!");
				}
				
				in = response.getEntity().getContent();
				File file = new File(saveDirectory);
				// The return value is ignored, so a directory that cannot be created shows up as
				// an exception from FileOutputStream, which the catch block below handles.
				file.mkdirs();

				File finalFile = new File(file, fileNameFromUrl(getRequest().getUrl()));
				out = new FileOutputStream(finalFile); 
				
				copyStream( in, out );

				result = new Response<PictureSaveResponse>( new PictureSaveResponse( finalFile.getAbsolutePath(), finalFile.getName() ) );

			}catch( Exception e ){
				result = buildError( ResponseError.ErrorType.SERVER, 0, "Error saving image. " + 
					( (e.getMessage() != null) ? e.getMessage() : "" ) );
			}
			finally {
				
				closeQuietly( out );
				closeQuietly( in );
			}
		}
		
		// Still null only when the status was not 200, because a failed save has already set
		// result to the error built in the catch block.
		if( result == null ){
			result = buildError( ResponseError.ErrorType.SERVER, 0, new StringBuilder( "Error saving image file. " ).append( 
				( response.getStatusLine() != null ) ? response.getStatusLine() : "" ).toString() );
		}

		return result;
	}
	
	@Override
	protected String getUrlSuffix() {

		return "";
	}

	/**HELPERS*/

	public static void copyStream( InputStream inStream, OutputStream outStream ) throws IOException{

		// Copies the input in 64 KiB chunks until read returns -1; neither stream is flushed or
		// closed here, which is left to the caller.
		if( inStream == null || outStream == null ) throw new IOException("Input/output stream is null");

		byte[] buffer = new byte[65536];
		
		int read;
		
		while( (read = inStream.read( buffer )) != -1 ){
            
			outStream.write(buffer, 0, read);
        }
	}

	public static void closeQuietly(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch( IOException e ) {
			AdLog.logDebug( e.getMessage() );
		}
	}
}
