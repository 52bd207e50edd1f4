/*
 * Downloads a document over HTTP GET and parses it into a DOM. encodeUrl makes the URL ASCII-safe.
 * fetchEntity runs the request with fixed timeouts and RetryRequestHandler's rules, and returns a
 * body buffered in memory only for status 200. loadDocument parses that body with external
 * entities off where the parser allows. Fetch failures are printed and give a null document, while
 * parse failures propagate unchanged through rethrowUnchecked.
 */
package com.vellano.picsns.util;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Http xml loader
 * 
 */
public final class HttpXmlLoader {

	public static int BUFFER_SIZE = 2048;

	/**
	 * Read by StringResponseHandler when it decodes response bytes.
	 */
	String charset = "UTF-8";
	private String url;
	private HttpRequestRetryHandler retryHandler = new RetryRequestHandler(this);
	private ResponseHandler responseHandler = new StringResponseHandler(this);

	public HttpXmlLoader() {
	}

	public HttpXmlLoader(String url) {
		this.url = encodeUrl(url);
	}

	private HttpEntity fetchEntity() {
		try {
			// Encoding a second time leaves an encoded URL unchanged, because encodeUrl only emits
			// characters up to 255, which it copies as they are. With the no-argument constructor
			// url is null, so this throws, and the catch below turns that into a null result.
			String encodedUrl = encodeUrl(url);
			HttpRequestBase httpRequest = new HttpGet(encodedUrl);
			BasicHttpParams httpParameters = new BasicHttpParams();
			// Connecting may take 5 s and each read may wait 30 s before failing.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
			HttpConnectionParams.setSoTimeout(httpParameters, 30000);
			DefaultHttpClient httpClient = new DefaultHttpClient(
					httpParameters);
			httpClient.setHttpRequestRetryHandler(retryHandler);
			HttpResponse httpResponse = httpClient
					.execute(httpRequest);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				// The entity is read into memory, so the client can be shut down before returning.
				try {
					return new BufferedHttpEntity(httpResponse.getEntity());
				} finally {
					httpClient.getConnectionManager().shutdown();
				}
			} else {
				httpRequest.abort();
				httpClient.getConnectionManager().shutdown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Characters 0–255 are copied as they are. Every other character becomes its UTF-8 bytes as
	 * uppercase %XX escapes, so U+20AC gives %E2%82%AC. Those bytes are all 0x80 or above, so each
	 * escape always has two hex digits.
	 */
	private static String encodeUrl(String url) {
		StringBuffer resultUrl = new StringBuffer();
		char tmp;
		for (int i = 0; i < url.length(); i++) {
			tmp = url.charAt(i);
			if (tmp >= 0 && tmp <= 255) {
				resultUrl.append(tmp);
			} else {
				byte[] bs = new byte[0];
				try {
					bs = Character.toString(tmp).getBytes("UTF-8");
				} catch (Exception e) {
				}
				for (int j = 0; j < bs.length; j++) {
					int k = bs[j];
					if (k < 0) {
						// Maps the signed byte to 0–255, so -30 becomes 226, printed as E2.
						k += 256;
					}
					resultUrl.append("%" + Integer.toHexString(k).toUpperCase());
				}
			}
		}
		return resultUrl.toString();
	}

	/**
	 * Load document
	 */
	public final Document loadDocument() {
		try {
			Document document = null;
			HttpEntity entity = fetchEntity();
			if (entity != null) {
				InputStream is = entity.getContent();
				if (is != null) {
					DocumentBuilderFactory dbf = DocumentBuilderFactory
							.newInstance();
					// keep external entities out of the parsed document
					try {
						dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
						dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					} catch (ParserConfigurationException e) {
						// parser does not support these features
					}
					DocumentBuilder db = dbf.newDocumentBuilder();
					document = db.parse(new InputSource(is));
					is.close();
				}
			}
			return document;
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}


	public static void appendParams(StringBuffer urlBuffer, String paramName,
			String... paramValue) {
		// Returns untouched if the name already follows a ? or &. Otherwise every value is
		// appended unencoded, so "p" with name a and values 1 and 2 becomes "p?a=1&a=2".
		if (!(urlBuffer.indexOf("?" + paramName + "=") == -1 && urlBuffer
				.indexOf("&" + paramName + "=") == -1))
			return;
		for (String str : paramValue) {
			if (urlBuffer.indexOf("?") == -1) {
				urlBuffer.append("?");
			} else {
				urlBuffer.append("&");
			}
			urlBuffer.append(paramName);
			urlBuffer.append("=");
			urlBuffer.append(str);
		}
	}

	// Lets checked exceptions escape without a throws clause.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
