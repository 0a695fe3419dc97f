/*
 * Read-only introduction of one sport or machine. All seven fields are Strings, and the image and
 * video fields are relative paths that a caller must prefix with IMAGE_IP before loading.
 */
package com.synoro.digitalgymnastic.entitiy;

/**
 * 运动(器械)介绍：名称、介绍、易受伤部位、锻炼部位、要点、部位图和动作视频(都相对 IMAGE_IP)
 */
public class SportBodyDataBean {

    private String name;
    private String introduce;
    private String hurt;
    private String position;
    private String points;
    private String imageUrl;
    private String videoUrl;

    public String getName() {
        return name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getHurt() {
        return hurt;
    }

    public String getPosition() {
        return position;
    }

    public String getPoints() {
        return points;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
