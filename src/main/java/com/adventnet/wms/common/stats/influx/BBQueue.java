/*
 * Collects byte arrays under one lock and drains them as a single concatenated array. Each drain
 * resets the buffer, so every get returns only what was added since the previous one.
 */
package com.adventnet.wms.common.stats.influx;

public class BBQueue {
    private byte[][] inQ = null;
    private int writepos = 0;
    private int qSize = 0 ;
    private int qdatalen = 0;

    BBQueue(){
        qSize = 5000;
        inQ = new byte[qSize][];
    }

    public synchronized boolean add(byte[] data){
        inQ[writepos] = data;
        qdatalen += data.length;
        writepos++;
        return true;
    }

    public synchronized byte[] get(){
        return purgeInQ();
    }

    private synchronized byte[] purgeInQ(){
        // Sized from the running byte total and filled in add order: adding {1,2} then {3} yields
        // {1,2,3}, and an empty queue yields a zero-length array.
        byte[] data = new byte[qdatalen];
        int pos=0;
        for(int i=0; i<writepos; i++){
            int len = inQ[i].length;
            System.arraycopy(inQ[i],0,data,pos,len);
            pos += len;
        }
        // A fresh slot array drops the old references and restarts writing at slot 0.
        resetInQ();
        return data;
    }

    private synchronized void resetInQ(){
        inQ = new byte[qSize][];
        writepos = 0;
        qdatalen = 0;
    }

    public synchronized boolean isEmpty(){
        return writepos <= 0;
    }

    public synchronized int size(){
        return  writepos;
    }
}
