package com.torvelix.droid.model.entity;

import java.util.List;

/**
 * 咨询师详情
 */
public class ConsultantDetailEntity {
    private String id;
    private String uid;
    private String nickName;
    private String avatar;
    private String sex;
    private String age;
    private String address;
    private String idType;
    private String idNumber;
    private String idImgF;
    private String idImgB;
    private String edu;
    private String eduPapers;
    private List<String> eduList;
    private String intro;
    private String jobTitle;
    private String goodAt;
    private String qualifyPapers;
    private List<String> qualifyList;
    private List<String> papersList;
    private String price;
    private String attentionNum;
    private int isAttention;
    private String isMine;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getAddress() {
        return address;
    }

    public String getIdType() {
        return idType;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getIdImgF() {
        return idImgF;
    }

    public String getIdImgB() {
        return idImgB;
    }

    public String getEdu() {
        return edu;
    }

    public String getEduPapers() {
        return eduPapers;
    }

    public List<String> getEduList() {
        return eduList;
    }

    public String getIntro() {
        return intro;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getGoodAt() {
        return goodAt;
    }

    public String getQualifyPapers() {
        return qualifyPapers;
    }

    public List<String> getQualifyList() {
        return qualifyList;
    }

    public List<String> getPapersList() {
        return papersList;
    }

    public String getPrice() {
        return price;
    }

    public String getAttentionNum() {
        return attentionNum;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public String getIsMine() {
        return isMine;
    }
}
