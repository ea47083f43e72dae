// Stand-in for the ad SDK's AdParams, which no registry here serves: the splash ad's settings. The
// stand-in fetches nothing, so of them it keeps only the position id that it reads.
package com.vivo.mobilead.unified.base;

public class AdParams {

    private final String positionId;

    private AdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setFetchTimeout(int fetchTimeout) {
            return this;
        }

        public Builder setSplashOrientation(int splashOrientation) {
            return this;
        }

        public AdParams build() {
            return new AdParams(positionId);
        }
    }
}
