/*
 * Decodes a server reply. It reads the result headers into the client, gunzips the body when it
 * starts with the gzip magic, and decrypts it for encrypt types 3 and 6. It then converts the
 * bytes to a string in the client's charset.
 */
package com.vellano.login.helper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

/**
 * 读取响应头的结果码、结果信息，并把 BODY 解压（gzip）、解密（BodyEncryptType 3 或 6：会话 3DES）为字符串
 */
final class SessionResponseHandler implements ResponseHandler {
    final SessionClient client;

    SessionResponseHandler(SessionClient client) {
        this.client = client;
    }

    @Override
    public Object handleResponse(HttpResponse response) throws IOException {
        // Must come first, because the encrypt type checked below comes from these headers through
        // client.result.
        SessionClient.readResultHeaders(client, response);
        HttpEntity entity = response.getEntity();
        if (entity == null) {
            return null;
        }
        byte[] data = readBytes(entity.getContent());
        // gzip 头 0x1f 0x8b
        if (data.length > 2 && SessionClient.toUnsignedShort(data) == 0x8b1f) {
            data = readBytes(new GZIPInputStream(new ByteArrayInputStream(data)));
        }
        int encryptType = client.result.getBodyEncryptType();
        // An empty body is never passed to the cipher.
        if ((encryptType == 3 || encryptType == 6) && data.length > 0) {
            try {
                data = SessionClient.desDecrypt(SessionClient.des3Key, data);
            } catch (Exception e) {
                // A decryption failure is wrapped as an IOException, so it reaches the caller the
                // same way a network error does.
                throw new IOException(e);
            }
        }
        return SessionClient.readEntity(entity, new ByteArrayInputStream(data), client.charset);
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[SessionClient.bufferSize];
        int n;
        try {
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Closes the stream in finally, even when a read fails.
            in.close();
        }
        return out.toByteArray();
    }
}
