/*
 * Turns an HTTP response into a String for the Apache client. A 200 with a body is decoded with
 * the owning loader's charset. Any other status, or a 200 without a body, yields the status code
 * as text, such as "404" or "200".
 */
package com.vellano.picsns.util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

final class StringResponseHandler implements ResponseHandler {
  final HttpXmlLoader loader;

  StringResponseHandler(final HttpXmlLoader loader) {
    this.loader = loader;
  }

  @Override
  public final Object handleResponse(HttpResponse response) throws IOException {
    return toStringResponse(response);
  }

  private String toStringResponse(HttpResponse response) throws IOException {
    String stringResponse;

    int statusCode = response.getStatusLine().getStatusCode();

    if (statusCode == 200) {
      HttpEntity httpEntity = response.getEntity();
      if (httpEntity != null) {
        // decode with the loader's charset
        byte[] bytes = EntityUtils.toByteArray(httpEntity);
        try {
          stringResponse = new String(bytes,
              loader.charset);
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
          // An unknown charset name falls back to the platform default decoding.
          stringResponse = new String(bytes);
        }
        // Releases the entity's resources once its bytes have been read.
        httpEntity.consumeContent();
      } else {
        stringResponse = String.valueOf(statusCode);
      }
    } else {
      stringResponse = String.valueOf(statusCode);
    }
    return stringResponse;
  }
}
