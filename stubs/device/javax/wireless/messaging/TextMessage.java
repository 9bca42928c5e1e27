// Stand-in for the WMA API (SMS), which no registry serves: only what SmsSender calls.
package javax.wireless.messaging;

public interface TextMessage extends Message {
   void setPayloadText(String text);
}
