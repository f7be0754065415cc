/*
 * Posted to the UI thread after a successful library post, it sends "play" to the device saved in
 * its observer.
 */
package unnamed;

class PlayOnDeviceRunnable implements Runnable {

    final PostRequestObserver observer;

    PlayOnDeviceRunnable(PostRequestObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        AmazonMusicService.invokePlaybackCommand(observer.owner, "play", observer.device);
    }
}
