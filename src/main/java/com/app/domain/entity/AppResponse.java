/*
 * Models a load state as one of three singleton subclasses, LOADING, SUCCESS and ERROR, each
 * passing its fixed state code to the shared constructor. Each subclass has only one instance, so
 * a msg set on, for example, ERROR.INSTANCE is seen by every holder of that instance until it is
 * set again.
 */
package com.app.domain.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class AppResponse {
   public static final int STATE_LOADING = 0;
   public static final int STATE_SUCCESS = 1;
   public static final int STATUS_ERROR = 2;
   /**
    * Set once at construction: 0 for LOADING, 1 for SUCCESS, 2 for ERROR.
    */
   private final int state;
   private String msg;

   public static final AppResponse.Companion Companion = new AppResponse.Companion(null);

   private AppResponse(int state) {
      this.state = state;
   }

   /**
    * The marker argument is unused; this constructor only forwards to the private one.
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

   public static final class LOADING extends AppResponse {
      public static final AppResponse.LOADING INSTANCE;

      private LOADING() {
         super(STATE_LOADING, null);
      }

      static {
         INSTANCE = new AppResponse.LOADING();
      }
   }

   public static final class ERROR extends AppResponse {
      public static final AppResponse.ERROR INSTANCE;

      private ERROR() {
         super(STATUS_ERROR, null);
      }

      static {
         INSTANCE = new AppResponse.ERROR();
      }
   }

   public static final class SUCCESS extends AppResponse {
      public static final AppResponse.SUCCESS INSTANCE;

      private SUCCESS() {
         super(STATE_SUCCESS, null);
      }

      static {
         INSTANCE = new AppResponse.SUCCESS();
      }
   }
}
