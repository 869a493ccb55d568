package com.app.domain.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The int constants match what each nested state passes up: LOADING 0, SUCCESS 1, ERROR 2.
 */
public abstract class AppResponse {
   public static final int STATE_LOADING = 0;
   public static final int STATE_SUCCESS = 1;
   public static final int STATUS_ERROR = 2;
   private final int state;
   /**
    * Each state has one shared INSTANCE, so a message set through one holder is seen by every
    * other holder of that state.
    */
   private String msg;

   public static final AppResponse.Companion Companion = new AppResponse.Companion((DefaultConstructorMarker)null);

   private AppResponse(int state) {
      this.state = state;
   }

   /**
    * The nested states pass null for the marker; only the state value is kept.
    */
   public AppResponse(int state, DefaultConstructorMarker marker) {
      this(state);
   }

   public final String getMsg() {
      return msg;
   }

   public final int getState() {
      return state;
   }

   public final void setMsg(String msg) {
      this.msg = msg;
   }

   public static final class Companion {
      private Companion() {}

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

   }

   /**
    * Singleton: compare by reference or by getState(), since there is never a second object.
    */
   public static final class LOADING extends AppResponse {
      public static final AppResponse.LOADING INSTANCE;

      private LOADING() {
         super(0, (DefaultConstructorMarker)null);
      }

      static {
         AppResponse.LOADING instance = new AppResponse.LOADING();
         INSTANCE = instance;
      }
   }

   public static final class ERROR extends AppResponse {
      public static final AppResponse.ERROR INSTANCE;

      private ERROR() {
         super(2, (DefaultConstructorMarker)null);
      }

      static {
         AppResponse.ERROR instance = new AppResponse.ERROR();
         INSTANCE = instance;
      }
   }

   public static final class SUCCESS extends AppResponse {
      public static final AppResponse.SUCCESS INSTANCE;

      private SUCCESS() {
         super(1, (DefaultConstructorMarker)null);
      }

      static {
         AppResponse.SUCCESS instance = new AppResponse.SUCCESS();
         INSTANCE = instance;
      }
   }
}
