/*
 * Runnable, posted to the carousel's UI handler, that moves a GifCarousel to its next GIF and
 * wraps to the start, but only while the container is VISIBLE (0) and the list is non-empty.
 */
package com.ixvonix.lib;

public final class GifAdvanceTask implements Runnable {
    public final GifCarousel carousel;

    public GifAdvanceTask(GifCarousel carousel) {
        this.carousel = carousel;
    }

    @Override
    public final void run() {
        GifCarousel currentCarousel = this.carousel;
        if (currentCarousel.container.getVisibility() == 0 && !currentCarousel.gifs.isEmpty()) {
            int currentIndex = currentCarousel.index;
            int nextIndex = currentIndex + 1;
            int size = currentCarousel.gifs.size();
            // With 3 GIFs and index 2, nextIndex 3 wraps to 0.
            if (nextIndex >= size) {
                nextIndex %= size;
            }
            // With a single GIF, next 1 wraps back to 0, which equals the index, so showGif is not
            // called again.
            if (nextIndex != currentCarousel.index) {
                currentCarousel.index = nextIndex;
                currentCarousel.showGif(nextIndex);
            }
        }
    }
}
