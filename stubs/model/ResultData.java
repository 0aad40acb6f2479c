// Stand-in for the unidentified Firebase/GMS internal result that MultiCallback's kind 5 hands to
// its TaskCompletionSource (no served library is known to hold it); a type only.
package model;

public class ResultData {
}
