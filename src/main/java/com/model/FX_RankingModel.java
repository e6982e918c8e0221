/*
 * Public string fields for one ranking row; even the rank number and the count are kept as
 * strings.
 */
package com.model;

public class FX_RankingModel {
    public String rankingNumber;
    public String id;
    public String uName;
    public String uPicure;
    public String uCount;
}
