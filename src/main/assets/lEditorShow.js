// Post display (HtmlUtils.wrapHtml): image taps, game cards and videos talk to the app's "Native"
// bridge (JSBrige).
$(function () {
    $('body').on('click', 'img:not(.noneed-click)', function () {
        Native.imgClick($(this).attr('src'));
    });
    $('body').on('click', '.game-card[data-id]', function () {
        Native.gotoGameDetail(String($(this).data('id')));
    });
    $('video').each(function () {
        this.muted = Native.getVideoMuteState();
        this.setAttribute('controls', 'controls');
        var cover = $(this).siblings('img.video-cover').attr('src');
        if (cover) {
            this.setAttribute('poster', cover);
        }
    });
    $('.video-wrap .video-cover, .video-wrap .button').hide();
    $('body').on('webkitbeginfullscreen', 'video', function () {
        Native.webkitEnterFullscreen($(this).attr('src'));
    });
});

// The app's full-screen player has closed: continue the video from where it was left.
function exitFullSreen(name, timestamp, enabled) {
    $('video').each(function () {
        if ($(this).attr('src') === name) {
            this.currentTime = parseFloat(timestamp) / 1000;
            if (enabled === 'true') {
                this.play();
            }
        }
    });
}
