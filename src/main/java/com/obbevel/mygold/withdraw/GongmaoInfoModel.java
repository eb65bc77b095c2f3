/*
 * Plain holder of five nullable text fields with no logic, filled from the template response.
 */
package com.obbevel.mygold.withdraw;

/**
 * The signing template: its id and name, the contract page, and the dialog's title and text.
 */
public class GongmaoInfoModel {
    public String templateId;
    public String templateName;
    public String contractAddr;
    public String title;
    public String desc;
}
