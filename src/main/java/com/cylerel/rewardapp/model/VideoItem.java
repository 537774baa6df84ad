/*
 * A plain holder for a video offer: id, title, videoId, points and timer, all kept as strings with
 * paired setters and getters. Nothing here checks that videoId or timer are well formed.
 */
package com.cylerel.rewardapp.model;

public class VideoItem {

    private String id;
    private String title;
    private String videoId;
    private String points;
    private String timer;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getPoints() {
        return points;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }

    public String getTimer() {
        return timer;
    }
}
