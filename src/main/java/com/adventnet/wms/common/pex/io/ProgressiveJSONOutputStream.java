/*
 * Writes values as chunks that ProgressiveJSONInputStream can read. Each value is wrapped in a map
 * under the keys chunk and data, serialized through HttpDataWraper with a trailing comma, and sent
 * after a CRLF, its hexadecimal byte length and another CRLF. close writes the zero-size
 * terminator but leaves the underlying stream open.
 */
package com.adventnet.wms.common.pex.io;

import com.adventnet.wms.common.HttpDataWraper;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * Features - Supports progressive JSON transmssion. - Makes use of HTTP
 * header.
 */
public class ProgressiveJSONOutputStream {

    private static Logger logger = Logger.getLogger(ProgressiveJSONOutputStream.class.getName());

    /**
     * Sum of payload bytes written, not counting the size lines.
     */
    private long size = 0;

    public static final String HTTP_HEADER = "x-pexpjson";

    private OutputStream os;

    public ProgressiveJSONOutputStream(OutputStream os) {

        this.os = os;
    }

    public int writeChunk(String name, Object data) throws IOException {
        try {
            // A null value writes nothing and returns 0, so it never produces the zero-size
            // terminator.
            if (data == null) return 0;

            Hashtable chunkWraper = new Hashtable();
            chunkWraper.put("chunk", name);
            chunkWraper.put("data", data);

            byte[] chunk = (HttpDataWraper.getString(chunkWraper) + ",").getBytes("UTF-8");
            byte[] chunklen = ("\r\n" + Integer.toHexString(chunk.length) + "\r\n").getBytes("UTF-8");

            size += chunk.length;

            os.write(chunklen);
            os.write(chunk);

            os.flush();

            return chunk.length;

        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException("Unable to write to PJOS Stream");
        }
    }

    public long getSize() {
        return size;
    }

    public void close() {
        try {
            byte[] chunkclose = "\r\n0\r\n".getBytes("UTF-8");
            os.write(chunkclose);
            os.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
