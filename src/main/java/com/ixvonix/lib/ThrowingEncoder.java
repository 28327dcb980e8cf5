/*
 * Encoder that refuses every value. Both branches of encode cast the context to ev2 and then throw
 * fz0 with a message naming the value's canonical class name, so the type field never changes the
 * outcome.
 */
package com.ixvonix.lib;

public final class ThrowingEncoder implements dv2 {
  public final int type;

  public ThrowingEncoder(int type) {
    this.type = type;
  }

  @Override
  public final void encode(Object value, Object encoderContext) {
    switch (type) {
      case 0:
        ev2 encoderContext1 = (ev2) encoderContext;
        throw new fz0(
            StringBuilderUtils.newBuilder("Couldn't find encoder for type ").append(value.getClass().getCanonicalName()).toString());
      default:
        ev2 encoderContext2 = (ev2) encoderContext;
        throw new fz0(
            StringBuilderUtils.newBuilder("Couldn't find encoder for type ").append(value.getClass().getCanonicalName()).toString());
    }
  }
}
