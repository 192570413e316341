/*
 * Holds one playlist entry as parsed by VideoListActivity: its title, thumbnail URL and video id,
 * each set separately and null until set. toString prints all three for the activity's debug
 * output.
 */
package com.brisabex.youtubeintegration;

public class VideoDetails {
    String VideoName;
    public void setVideoName(String videoName){
        this.VideoName = videoName;
    }
    public String getVideoName(){
        return VideoName;
    }

    String URL;
    public void setURL(String url){
        this.URL = url;
    }
    public String getURL(){
        return URL;
    }
    String VideoId;
    public void setVideoId(String videoId){
        this.VideoId = videoId;
    }
    public String getVideoId(){
        return VideoId;
    }

    @Override
    public String toString() {
        return "VideoDetails{" +
                "VideoName='" + VideoName + '\'' +
                ", URL='" + URL + '\'' +
                ", VideoId='" + VideoId + '\'' +
                '}';
    }
}
