/*
 * Packs a subscriber record into a 15-byte big-endian ByteBuffer whose first byte is a layout
 * version, and every getter reads that byte to pick field offsets. Version 1 keeps a one-byte
 * presence key count at index 1, the two contact flags at 2 and 3, and the time as a long at 4 to
 * 11. Version 2 keeps an int key flag at 1 to 4, the flags at 5 and 6, and the time at 7 to 14.
 * getList and toString emit the version, the count or flag, both flags and the time as strings,
 * and the list constructor rebuilds a record from that list.
 */
package com.adventnet.wms.common.presence;

import com.adventnet.wms.common.HttpDataWraper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Id|PresenceKeyCount|IsMyContact|CarriesMyContact|LastModifiedTime
 * getList/toString to serialize If adding any parameters to this
 * SubscriberData, we need to update the places where it is
 * serialized/deserialized accordingly
 */
public class SubscriberData {

    /**
     * Allocated anew by allocate on every construction; all access uses absolute indexes, so the
     * buffer position never moves.
     */
    private ByteBuffer subscriberDataBuffer;

    /**
     * 1 --> ID|PresenceKeyCount|IsMyContact|CarriesMyContact|LastModifiedTime
     * 2 --> ID|PresenceKeyFlag|IsMyContact|CarriesMyContact|LastModifiedTime
     * (Int) (Booleans as Byte) (Long)
     */
    private final byte version = 2;
    private final int length = 15; // Byte+Int+2*Byte+Long size

    private final int versionPos = 0;

    // For Version 2
    private final int presenceKeyFlagPos = 1;
    private final int isMyContactPos = 5;
    private final int carriesMyContactPos = 6;
    private final int lastModifiedTimePos = 7;

    private void allocate(byte version) {
        this.subscriberDataBuffer = ByteBuffer.allocate(length);
        setByteBufferVersion(version);
    }

    public SubscriberData(int presenceKeyCount, boolean subscriberIsMyContact, boolean subscriberCarriesMyContact, long lastModifiedTime)
            throws IOException {
        // This constructor always builds a version 1 record.
        allocate((byte) 1);

        if (getSubscriberDataVersion() == 1) {
            setSubscriberData1(presenceKeyCount, subscriberIsMyContact, subscriberCarriesMyContact, lastModifiedTime);
        } else {
            throw new IOException("Unsupported SubscriberData version." + version);
        }
    }

    public SubscriberData(int presenceKeyFlag, boolean subscriberIsMyContact, boolean subscriberCarriesMyContact, long lastModifiedTime, byte version) throws IOException {
        // The version byte is written before the check. The version 2 branch passes the values as
        // strings because setSubscriberData2 parses strings.
        allocate(version);

        if (version == 1) {
            setSubscriberData1(presenceKeyFlag, subscriberIsMyContact, subscriberCarriesMyContact, lastModifiedTime);
        } else if (version == 2) {
            setSubscriberData2(String.valueOf(presenceKeyFlag), String.valueOf(subscriberIsMyContact), String.valueOf(subscriberCarriesMyContact), String.valueOf(lastModifiedTime));
        } else {
            throw new IOException("Unsupported SubscriberData version." + version);
        }
    }

    public SubscriberData(ArrayList<String> data) throws IOException { // to deSerialize
        deSerializeData(data);
    }

    private void deSerializeData(ArrayList<String> dataList) throws IOException {
        // Element 0 is the version, as written first by getList and toString; elements 1 to 4
        // follow the order of those methods.
        byte subscriberDataVersion = Byte.parseByte(dataList.get(0));
        allocate(subscriberDataVersion);

        if (subscriberDataVersion == 1) {
            // The count is parsed as an int here but stored as a byte, so a value outside -128 to
            // 127 fails with NumberFormatException in setPresenceKeyCount.
            setSubscriberData1(Integer.parseInt(dataList.get(1)), Boolean.parseBoolean(dataList.get(2)), Boolean.parseBoolean(dataList.get(3)), Long.parseLong(dataList.get(4)));
        } else if (subscriberDataVersion == 2) {
            setSubscriberData2(dataList.get(1), dataList.get(2), dataList.get(3), dataList.get(4));
        } else {
            throw new IOException("Unsupported SubscriberData version." + subscriberDataVersion);
        }
    }

    private void setSubscriberData1(int presenceKeyCount, boolean subscriberIsMyContact, boolean subscriberCarriesMyContact, long lastModifiedTime) {
        setPresenceKeyCount(String.valueOf(presenceKeyCount), 1);
        setIsMyContact(String.valueOf(subscriberIsMyContact), 2);
        setCarriesMyContact(String.valueOf(subscriberCarriesMyContact), 3);
        setLastModifiedTime(String.valueOf(lastModifiedTime), 4);
    }

    private void setSubscriberData2(String presenceKeyFlag, String subscriberIsMyContact, String subscriberCarriesMyContact, String lastModifiedTime) {

        setPresenceKeyFlag(presenceKeyFlag);
        setIsMyContact(subscriberIsMyContact, isMyContactPos);
        setCarriesMyContact(subscriberCarriesMyContact, carriesMyContactPos);
        setLastModifiedTime(lastModifiedTime, lastModifiedTimePos);
    }

    private void setByteBufferVersion(byte version) {
        subscriberDataBuffer.put(versionPos, version);
    }

    private void setPresenceKeyFlag(String presenceKeyFlag) {
        subscriberDataBuffer.putInt(presenceKeyFlagPos, Integer.parseInt(presenceKeyFlag));
    }

    @Deprecated
    private void setPresenceKeyCount(String presenceKeyCount, int position) {
        // Byte.parseByte limits the count to -128..127, so "200" throws NumberFormatException.
        subscriberDataBuffer.put(position, Byte.parseByte(presenceKeyCount));
    }

    private void setIsMyContact(String isMyContact, int position) {
        // Only "true" in any case stores 1; any other text, including "1", stores 0, and
        // getIsMyContact treats only 1 as true.
        subscriberDataBuffer.put(position, Byte.parseByte(Boolean.parseBoolean(isMyContact) ? "1" : "0"));
    }

    private void setCarriesMyContact(String carriesMyContact, int position) {
        subscriberDataBuffer.put(position, Byte.parseByte(Boolean.parseBoolean(carriesMyContact) ? "1" : "0"));
    }

    private void setLastModifiedTime(String lastModifiedTime, int position) {
        subscriberDataBuffer.putLong(position, Long.parseLong(lastModifiedTime));
    }

    public void updatePresenceKeyCount(String presenceKeyCount) {
        // Writes index 1 without checking the version; in a version 2 record that byte is the
        // high-order byte of the key flag int.
        setPresenceKeyCount(presenceKeyCount, 1);
    }

    public int getPresenceKeyCount() {
        // Returns the signed byte widened to int, so the result lies between -128 and 127.
        return subscriberDataBuffer.get(1);
    }

    public int getPresenceKeyFlag() {
        // Reads indexes 1 to 4 with no version check; in a version 1 record those bytes hold the
        // count, both flags and the first byte of the time.
        return subscriberDataBuffer.getInt(presenceKeyFlagPos);
    }

    public boolean getIsMyContact() {
        int position = (getSubscriberDataVersion() == 1 ? 2 : isMyContactPos);
        return (subscriberDataBuffer.get(position) == (byte) 1);
    }

    public boolean getCarriesMyContact() {
        int position = (getSubscriberDataVersion() == 1 ? 3 : carriesMyContactPos);
        return (subscriberDataBuffer.get(position) == (byte) 1);
    }

    public long getLastModifiedTime() {
        int position = (getSubscriberDataVersion() == 1 ? 4 : lastModifiedTimePos);
        return subscriberDataBuffer.getLong(position);
    }

    @Override
    public String toString() {
        ArrayList<String> subscriberDataList = new ArrayList<String>();
        // For a version 2 record with flag 3, true, false and time 1000, the list is "2", "3",
        // "true", "false", "1000" before HttpDataWraper.getString serializes it.
        subscriberDataList.add(String.valueOf(getSubscriberDataVersion()));
        if (getSubscriberDataVersion() == 1) {
            subscriberDataList.add(String.valueOf(getPresenceKeyCount()));
        } else if (getSubscriberDataVersion() == 2) {
            subscriberDataList.add(String.valueOf(getPresenceKeyFlag()));
        }
        subscriberDataList.add(String.valueOf(getIsMyContact()));
        subscriberDataList.add(String.valueOf(getCarriesMyContact()));
        subscriberDataList.add(String.valueOf(getLastModifiedTime()));
        return HttpDataWraper.getString(subscriberDataList);
    }

    public ArrayList<String> getList() {
        ArrayList<String> subscriberDataList = new ArrayList<String>();
        subscriberDataList.add(String.valueOf(getSubscriberDataVersion()));
        if (getSubscriberDataVersion() == 1) {
            subscriberDataList.add(String.valueOf(getPresenceKeyCount()));
        } else if (getSubscriberDataVersion() == 2) {
            subscriberDataList.add(String.valueOf(getPresenceKeyFlag()));
        }
        subscriberDataList.add(String.valueOf(getIsMyContact()));
        subscriberDataList.add(String.valueOf(getCarriesMyContact()));
        subscriberDataList.add(String.valueOf(getLastModifiedTime()));
        return subscriberDataList;
    }

    public byte getSubscriberDataVersion() {
        // Read from the buffer, not from the constant version field.
        return subscriberDataBuffer.get(versionPos);
    }
    
    public void updatePresenceKeyFlag(String presenceKeyFlag) {
        // Writes indexes 1 to 4 without checking the version; in a version 1 record that
        // overwrites the count, both flags and the first byte of the time.
        setPresenceKeyFlag(presenceKeyFlag);
    }

}
