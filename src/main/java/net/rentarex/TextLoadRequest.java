/*
 * Loads a text resource and turns it into a TextEntity response. The body is read once into the
 * inherited body field. Only a 200 status with a non-empty body is handed to parseEntity. Every
 * other case, including a parse failure, becomes a SERVER error that quotes the URL and the body.
 */
package net.rentarex;

import com.ixridor.sdk.network.entities.TextEntity;

import app.net.errors.RequestFailedException;
import app.net.request.ApiRequest;
import app.net.request.Request;
import app.net.request.Response;
import app.net.request.ResponseError;
import app.network.util.AdLog;

import android.text.TextUtils;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

public class TextLoadRequest extends ApiRequest<TextEntity> {
	
	public TextLoadRequest(Request.HttpMethod httpMethod, String url) {
		super(httpMethod, url, TextEntity.class);
		setParser( TextEntity.parser );
	}

	@Override
	protected void prepareRequest( HttpRequest request ) {
	}

	@Override
	protected Response<TextEntity> parseResponse( HttpResponse response ) {
		
		int statusCode = response.getStatusLine().getStatusCode();
		Response<TextEntity> result = null;
		
		if( response != null && response.getEntity() != null ) {
			
			body = readBody( response ).toString();

			// Handle response
			if( statusCode == HttpStatus.SC_OK && !TextUtils.isEmpty( body ) ) {
				
				try{
					
					result = parseEntity();
					
				}catch( RequestFailedException e ){
					
					// The failure is only logged; result stays null, so the error response below
					// is built instead.
					AdLog.logError( e.getMessage() );
				}
			}
		}

		if( result == null ){
        	
        	result = buildError( ResponseError.ErrorType.SERVER, 0, 
				"Error loading (" + getRequest().getUrl() + "): " + body );
		}
		
		if( result.getError() != null ) {
			
			AdLog.logIfEnabled( false, result.getError().getMessage() );
		}

		return result;
	}

	@Override
	protected String getUrlSuffix() {

		return "";
	}
}
