/*
 * Builds a selectable list item from an ID, an image resource and a category string. The
 * constructor derives the display title by matching the category against fixed names, then mapping
 * the ID through that category's table. An unmatched category, or an ID outside the remind-time or
 * weight tables, leaves itemTitle null. Fields are public and can change later, but the title is
 * not recomputed.
 */
package com.velvinex.entity;

public class VGSelectActivityItemBean {
    //项目ID
    public int itemID;
    //项目名称
    public String itemTitle;
    //图片资源
    public int itemImageResid;
    //选择的参数名称
    public String selectWhat;

//类的构造器
    public VGSelectActivityItemBean(int itemID, int itemImageResid, String selectWhat) {
        super();
        this.itemID = itemID;
        this.itemImageResid = itemImageResid;
        this.selectWhat = selectWhat;
        // The title is derived last, once selectWhat is set; a null selectWhat throws
        // NullPointerException from equals.
        selectTitleFormItemID();
    }
    /**
     * Matching is exact and case-sensitive, so "gender" matches nothing and leaves the title null.
     */
    private void selectTitleFormItemID() {

        if (selectWhat.equals("Gender")) {
            getGenderTitleFromItemID(itemID);
        } else if (selectWhat.equals("Occupation")) {
            getOccupationTitleFromItemID(itemID);
        } else if (selectWhat.equals("ABitTiredMusic")) {
            getABitTiredTitleFromItemID(itemID);
        } else if (selectWhat.equals("AlmostAsleepMusic")) {
            getAlmostAsleepTitleFromItemID(itemID);
        } else if (selectWhat.equals("Day LED")) {
            getDayLEDTitleFromItemID(itemID);
        } else if (selectWhat.equals("Night LED")) {
            getNightLEDTitleFromItemID(itemID);
        } else if (selectWhat.equals("Sensitivity")) {
            getSensitivityTitleFromItemID(itemID);
        } else if (selectWhat.equals("Remind to work out")) {
            getRemindTimeTitleFromItemID(itemID);
        } else if (selectWhat.equals("Please select your weight")) {
            getCustomWeightTitleFromItemID(itemID);
        }
    }

    /**
     * ID 0 is Male; every other ID, negatives included, is Female.
     */
    private void getGenderTitleFromItemID(int myItemID) {
        if(myItemID == 0)
            itemTitle = "Male";
        else
            itemTitle = "Female";
    }

    /**
     * IDs 0 to 5 map to named occupations; any other ID falls to Other.
     */
    private void getOccupationTitleFromItemID(int myItemID) {
        if(myItemID == 0)
            itemTitle = "Engineer";
        else if(myItemID == 1)
            itemTitle = "Researcher";
        else if(myItemID == 2)
            itemTitle = "Office Professional";
        else if(myItemID == 3)
            itemTitle = "Student";
        else if(myItemID == 4)
            itemTitle = "Night shift Worker";
        else if(myItemID == 5)
            itemTitle = "Professional Driver";
        else
            itemTitle = "Other";
    }

    /**
     * Same table as the a-bit-tired one: 0 Tired, 1 Sleeping, 2 Clock Alarm, anything else Call
     * Alert.
     */
    private void getAlmostAsleepTitleFromItemID(int myItemID) {
        if(myItemID == 0)
            itemTitle = "Tired";
        else if(myItemID == 1)
            itemTitle = "Sleeping";
        else if(myItemID == 2)
            itemTitle = "Clock Alarm";
        else
            itemTitle = "Call Alert";
    }

    /**
     * 0 Tired, 1 Sleeping, 2 Clock Alarm; any other ID, e.g. 7, gives Call Alert.
     */
    private void getABitTiredTitleFromItemID(int myItemID) {
        if(myItemID == 0)
            itemTitle = "Tired";
        else if(myItemID == 1)
            itemTitle = "Sleeping";
        else if(myItemID == 2)
            itemTitle = "Clock Alarm";
        else
            itemTitle = "Call Alert";
    }

    /**
     * ID 0 is Orange; any other ID is Red.
     */
    private void getDayLEDTitleFromItemID(int myItemID) {
        if(myItemID == 0)
            itemTitle = "Orange";
        else
            itemTitle = "Red";
    }

    /**
     * ID 0 is Blue; any other ID is Red.
     */
    private void getNightLEDTitleFromItemID(int myItemID) {
        if(myItemID == 0)
            itemTitle = "Blue";
        else
            itemTitle = "Red";
    }

    /**
     * 0 Low, 1 Medium, and any other ID High, e.g. 5 gives High.
     */
    private void getSensitivityTitleFromItemID(int myItemID) {
        if(myItemID == 0)
            itemTitle = "Low";
        else if(myItemID == 1)
            itemTitle = "Medium";
        else
            itemTitle = "High";
    }

    /**
     * IDs 0 to 7 step by half an hour from 30 minutes to 4 hours, e.g. ID 2 is 1.5 hours; ID 8 is
     * 0.05 hours; any other ID sets nothing, so the title stays null.
     */
    private void getRemindTimeTitleFromItemID(int myItemID) {
        if(myItemID == 0)
            itemTitle = "30 minutes";
        else if(myItemID == 1)
            itemTitle = "1 hour";
        else if(myItemID == 2)
            itemTitle = "1.5 hours";
        else if(myItemID == 3)
            itemTitle = "2 hours";
        else if(myItemID == 4)
            itemTitle = "2.5 hours";
        else if(myItemID == 5)
            itemTitle = "3 hours";
        else if(myItemID == 6)
            itemTitle = "3.5 hours";
        else if(myItemID == 7)
            itemTitle = "4 hours";
        else if(myItemID == 8)
            itemTitle = "0.05 hours";
    }

    /**
     * IDs 0 to 9 cover ten-pound bands from under 100 lb to over 180 lb, e.g. ID 3 is 120 to 130
     * lbs; other IDs leave the title null.
     */
    private void getCustomWeightTitleFromItemID(int myItemID) {
        if(myItemID == 0)
            itemTitle = "less than 100 lb";
        else if(myItemID == 1)
            itemTitle = "100lbs ~110lbs";
        else if(myItemID == 2)
            itemTitle = "110lbs ~120lbs";
        else if(myItemID == 3)
            itemTitle = "120lbs ~130lbs";
        else if(myItemID == 4)
            itemTitle = "130lbs ~140lbs";
        else if(myItemID == 5)
            itemTitle = "140lbs ~150lbs";
        else if(myItemID == 6)
            itemTitle = "150lbs ~160lbs";
        else if(myItemID == 7)
            itemTitle = "160lbs ~170lbs";
        else if(myItemID == 8)
            itemTitle = "170lbs ~180lbs";
        else if(myItemID == 9)
            itemTitle = "over 180lbs";
    }


}
