package tracker

/** A page's event tracker: it reports the page's events to the host through the callback centre. */
interface Tracker
