/*
 * Holds one contact record of eight fields, built either directly from values or from a string in
 * one of two forms. A string that splits into eight '|' fields is read as the pipe form. Any other
 * string is handed to HttpDataWraper.getObject and must yield a list of at least eight strings.
 * toString writes the list form, so its output can be passed back to the string constructor.
 */
package com.adventnet.wms.common.presence;

import com.adventnet.wms.common.HttpDataWraper;

import java.util.ArrayList;

public class ContactData {

    private String subscribeToWmsid;
    private long subscribedUntil;
    private boolean isMyContact = false;
    private boolean carriesMyContact = false;
    private String contactName;
    private long usageCount;
    private String emailId;
    private String addInfo;

    public ContactData(String rawContactData) {
        // The -1 limit keeps trailing empty fields, so "a|0|1|0|n|3|e|" still splits into eight
        // fields, the last one empty.
        String[] splitContactData = rawContactData.split("\\|", -1);
        // Exactly eight '|' fields, empty ones included, means the pipe format with "1" for true;
        // any other count is treated as the serialized list from toString.
        if (splitContactData.length == 8) {
            // Fields 1 and 5 must be decimal longs or NumberFormatException is thrown. Fields 2
            // and 3 are true only when exactly "1", so "a|0|1|true|n|3|e|x" gives isMyContact true
            // and carriesMyContact false.
            setContactData(splitContactData[0], Long.parseLong(splitContactData[1]), splitContactData[2].equals("1"), splitContactData[3].equals("1"),
                    splitContactData[4], Long.parseLong(splitContactData[5]), splitContactData[6], splitContactData[7]);
        } else {
            deSerializeData(rawContactData);
        }
    }

    public ContactData(String subscribeToWmsid, long subscribedUntil, boolean isMyContact, boolean carriesMyContact, String contactName, long usageCount, String emailId, String addInfo) {
        setContactData(subscribeToWmsid, subscribedUntil, isMyContact, carriesMyContact, contactName, usageCount, emailId, addInfo);
    }

    private void deSerializeData(String contactData) {
        ArrayList<String> contactDataList = (ArrayList<String>) HttpDataWraper.getObject(contactData);
        // Unlike the pipe form, booleans here are true only for "true" in any case, so "1" reads
        // as false; fewer than eight elements throw IndexOutOfBoundsException.
        setContactData(contactDataList.get(0), Long.parseLong(contactDataList.get(1)), Boolean.parseBoolean(contactDataList.get(2)), Boolean.parseBoolean(contactDataList.get(3)),
                contactDataList.get(4), Long.parseLong(contactDataList.get(5)), contactDataList.get(6), contactDataList.get(7));
    }

    /**
     * The single place where both constructors and deSerializeData assign the fields, in the same
     * fixed order that toString uses.
     */
    private void setContactData(String subscribeToWmsid, long subscribedUntil, boolean isMyContact, boolean carriesMyContact, String contactName, long usageCount, String emailId, String addInfo) {
        this.subscribeToWmsid = subscribeToWmsid;
        this.subscribedUntil = subscribedUntil;
        this.isMyContact = isMyContact;
        this.carriesMyContact = carriesMyContact;
        this.contactName = contactName;
        this.usageCount = usageCount;
        this.emailId = emailId;
        this.addInfo = addInfo;
    }

    public String getSubscribeToWmsid() {
        return subscribeToWmsid;
    }

    public long getSubscribedUntil() {
        return subscribedUntil;
    }

    public boolean isMyContact() {
        return isMyContact;
    }

    public boolean carriesMyContact() {
        return carriesMyContact;
    }

    public String getContactName() {
        return contactName;
    }

    public long getUsageCount() {
        return usageCount;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getAddInfo() {
        return addInfo;
    }

    @Override
    public String toString() {
        ArrayList<Object> subItemList = new ArrayList<Object>();
        subItemList.add(getSubscribeToWmsid());
        subItemList.add(getSubscribedUntil());
        subItemList.add(isMyContact());
        subItemList.add(carriesMyContact());
        subItemList.add(getContactName());
        subItemList.add(getUsageCount());
        subItemList.add(getEmailId());
        subItemList.add(getAddInfo());
        // Serializes as strings, in the same field order and form that deSerializeData reads back.
        return HttpDataWraper.getValuesAsString(subItemList);
    }
}
