#!/bin/bash
# 启动面板：两对伪终端（socat）代替 ttySAC2、ttySAC3，ttySAC2 另一端接 DSP 替身，
# 面板在 Robolectric 里跑 N 秒（不给则一直跑，Ctrl-C 停）；第二个参数是主界面之后由宿主按名启动的界面，
# 例如 ./start.sh 60 AgingTestActivity
set -euo pipefail
cd "$(dirname "$0")"
SECS=${1:-0}
SCREEN=${2:-}
DIR=$(mktemp -d /tmp/panel.XXXXXX)
PIDS=()
trap 'kill ${PIDS[@]} 2>/dev/null || true' EXIT
socat pty,raw,echo=0,link=$DIR/ttySAC2 pty,raw,echo=0,link=$DIR/ttySAC2.dsp & PIDS+=($!)
socat pty,raw,echo=0,link=$DIR/ttySAC3 pty,raw,echo=0,link=$DIR/ttySAC3.tester & PIDS+=($!)
while [ ! -e $DIR/ttySAC2.dsp ] || [ ! -e $DIR/ttySAC3.tester ]; do sleep 0.1; done
# DSP 替身在面板起来之后才接上线（像板子晚于面板上电）：它答得比这台宿主上的界面启动还快，
# 若 A7 的应答早于主界面注册广播接收者，初始化对话框就不会关
(while [ ! -e $DIR/up ]; do sleep 0.2; done; exec java stubs/dsp/DspBoard.java $DIR/ttySAC2.dsp) & PIDS+=($!)
echo "serial lines in $DIR: DSP stand-in on ttySAC2, tester end of ttySAC3 at $DIR/ttySAC3.tester"
mvn -B test -Dtest=PanelStart -Dsurefire.failIfNoSpecifiedTests=false -Dpanel.seconds=$SECS -Dserialport.dir=$DIR -Dpanel.screen=$SCREEN
