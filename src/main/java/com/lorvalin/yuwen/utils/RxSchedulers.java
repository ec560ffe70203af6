package com.lorvalin.yuwen.utils;

public class RxSchedulers {

  /**
   * One instance, with no fields, serves every element type. The raw transformer never looks at T,
   * so the unchecked casts only relabel it.
   */
  private static IoMainTransformer ioMainTransformer = new IoMainTransformer();

  @SuppressWarnings("unchecked")
  public static <T> io.reactivex.r_2<T, T> ioMainObservableTransformer() {
    return (io.reactivex.r_2<T, T>) ioMainTransformer;
  }

  @SuppressWarnings("unchecked")
  public static <T> io.reactivex.h0_2<T, T> ioMainFlowableTransformer() {
    return (io.reactivex.h0_2<T, T>) ioMainTransformer;
  }

  @SuppressWarnings("unchecked")
  public static <T> io.reactivex.r0_2<T, T> ioMainSingleTransformer() {
    return (io.reactivex.r0_2<T, T>) ioMainTransformer;
  }

  // Subscribes upstream on the io scheduler and delivers results on the Android main thread.
  private static class IoMainTransformer implements
      io.reactivex.h0_2,
      io.reactivex.r_2,
      io.reactivex.r0_2,
      io.reactivex.z_2,
      io.reactivex.j_2 {

    /**
     * Each of the five stream types gets the same pair of scheduler calls, so this one instance
     * can be cast to any of the transformer interfaces.
     */
    @Override
    public i2.b_2 a(@e1.f_2 io.reactivex.l_2 upstream) {
      return upstream.s6(io.reactivex.schedulers.b_2.d())
          .x4(io.reactivex.android.schedulers.a_2.c());
    }

    @Override
    public io.reactivex.i_2 b(@e1.f_2 io.reactivex.c_2 upstream) {
      return upstream.O0(io.reactivex.schedulers.b_2.d())
          .v0(io.reactivex.android.schedulers.a_2.c());
    }

    @Override
    public io.reactivex.q0_2 d(@e1.f_2 io.reactivex.k0_2 upstream) {
      return upstream.h1(io.reactivex.schedulers.b_2.d()).Q0(io.reactivex.android.schedulers.a_2.c());
    }

    @Override
    public io.reactivex.y_2 e(@e1.f_2 io.reactivex.s_2 upstream) {
      return upstream.x1(io.reactivex.schedulers.b_2.d())
          .Z0(io.reactivex.android.schedulers.a_2.c());
    }

    @Override
    public io.reactivex.g0_2 f(@e1.f_2 io.reactivex.b0_2 upstream) {
      return upstream.N5(io.reactivex.schedulers.b_2.d())
          .k4(io.reactivex.android.schedulers.a_2.c());
    }
  }
}
