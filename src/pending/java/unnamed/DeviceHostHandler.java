package unnamed;

class DeviceHostHandler extends MediaServerWrapper.DeviceHost {

    final MediaServerWrapper wrapper;

    DeviceHostHandler(MediaServerWrapper wrapper) {
        wrapper.super();
        this.wrapper = wrapper;
    }

    @Override
    public void onDeviceEvent(int id) {
        // Ignores players not attached to the wrapped server.
        DevicePlayer devPlayer = PlayerManager.getPlayer(id);

        if (devPlayer != null && this.wrapper.isAttachedTo(devPlayer)) {
            DeviceConfigWrapper device = DeviceConfigProvider.getDevice(id);

            if (device != null) {
                if (device.isHifiSeriesA() ||
                        device.isHifiOrLinkSeriesB() ||
                        device.isMiniSeriesB() ||
                        device.isMiniSeriesA() ||
                        device.isCompactMiniSeriesB()) {
                    this.wrapper.loadCurrentStream();
                }
                // Unregisters once a matching device with config is found, so the stream loads at
                // most once through this handler.
                DetectorRegistry.unregister(this);
            }
        }
    }
}
