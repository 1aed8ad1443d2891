package contracts

/** The interface UriUtils implements; no member of it is called. */
interface UtilityContract
